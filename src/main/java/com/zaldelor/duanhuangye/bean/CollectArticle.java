/*
 * A status string plus one DataBean per collected article, with nid, title, img1 and time.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Collected articles (api/clct/loadCollect, loadOtherCollect). */
public class CollectArticle {
    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String nid;
        public String title;
        public String img1;
        public String time;
    }
}
