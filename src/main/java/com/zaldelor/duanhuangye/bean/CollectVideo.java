/*
 * A status string plus one DataBean per collected video, with nid, url, title and img.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Collected videos (api/clct/loadVideoCollect, loadOtherVideoCollect). */
public class CollectVideo {
    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String nid;
        public String url;
        public String title;
        public String img;
    }
}
