// Stand-in for Umeng share's com.umeng.socialize.media.UMWeb: the shared link with its title.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        // Not sent: the ACTION_SEND text is the title and the link.
    }

    public void setThumb(UMImage thumb) {
        // Not sent: ACTION_SEND carries text only.
    }

    public String getTitle() {
        return title;
    }

    public String toUrl() {
        return url;
    }
}
