/*
 * A status string plus one DataBean per comment: what it was made on (nid, title, playUrl), and
 * its cid, content and createTime.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** The user's comments (api/u/getComments); type "1" = on a video. */
public class MyComment {
    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String type;
        public String playUrl;
        public String nid;
        public String cid;
        public String content;
        public String title;
        public String createTime;
    }
}
