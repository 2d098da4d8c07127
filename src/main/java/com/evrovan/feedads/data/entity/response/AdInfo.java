/*
 * Parses one ad object from the DSP reply, setting every field once in the constructor. It is
 * Serializable so it can be written to and read back from a cache file.
 */
package com.evrovan.feedads.data.entity.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One ad as the DSP sent it; kept in the device cache. */
public class AdInfo implements Serializable {
    /**
     * Stored with each serialized object; changing it makes earlier cached files fail to read
     * back.
     */
    private static final long serialVersionUID = 1L;
    private int templateid;
    private String title;
    private String client;
    private String[] imglist;
    private String link;
    private String iurl;

    public AdInfo(JSONObject json) throws JSONException {
        // templateid is the only required key: getInt throws JSONException when it is missing, and
        // the whole parse fails.
        templateid = json.getInt("templateid");
        title = json.optString("title");
        client = json.optString("client");
        // link alone falls back to null when absent; the other optString calls give an empty
        // string.
        link = json.optString("link", null);
        iurl = json.optString("iurl");
        JSONArray imgs = json.optJSONArray("imglist");
        // A missing imglist gives an empty array, not null.
        imglist = new String[imgs == null ? 0 : imgs.length()];
        for (int i = 0; i < imglist.length; i++) {
            imglist[i] = imgs.getString(i);
        }
    }

    public int getTemplateid() {
        return templateid;
    }

    public String getTitle() {
        return title;
    }

    public String getClient() {
        return client;
    }

    public String[] getImglist() {
        return imglist;
    }

    public String getLink() {
        return link;
    }

    public String getIurl() {
        return iurl;
    }
}
