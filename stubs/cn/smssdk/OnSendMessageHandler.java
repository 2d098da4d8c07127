// Stand-in for the SMSSDK's cn.smssdk.OnSendMessageHandler: asked before a code is sent (true = don't send).
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
