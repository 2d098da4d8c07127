/*
 * Maps the system message response: a status string and a list of entries, each a title and
 * content, all as public fields.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** System messages (api/notify/getAll). */
public class SysMessage {
    public String status;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String content;
    }
}
