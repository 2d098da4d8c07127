/*
 * Stores one push message as a LitePal row through DataSupport: title, content, picture, type,
 * item id, play URL and a long time. Fields are public and also have getters, except time, which
 * is reached only as a field.
 */
package com.zaldelor.duanhuangye.db;

import org.litepal.crud.DataSupport;

/** A received push message (saved by MyApp's push handler); type "0" article, "1" video. */
public class Push extends DataSupport {
    public String title;
    public String content;
    public String pic;
    public String type;
    public String nid;
    public String playUrl;
    public long time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getType() {
        return type;
    }

    public String getNid() {
        return nid;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
