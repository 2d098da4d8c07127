/*
 * A status string plus one DataBean per medal, with its name and img.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** A user's medals (api/m/loadUserMedal). */
public class Medal {
    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String name;
        public String img;
    }
}
