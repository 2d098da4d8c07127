// Stand-in for the SMSSDK's cn.smssdk.EventHandler: receives the verification results.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
