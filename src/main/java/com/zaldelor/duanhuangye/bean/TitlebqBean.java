/*
 * Maps the channel list response: an int status and a list of channels, each a display name and an
 * int ncid, read through getters only.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Video channels (api/cn/loadClassifies). */
public class TitlebqBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int ncid;

        public String getName() {
            return name;
        }

        public int getNcid() {
            return ncid;
        }
    }
}
