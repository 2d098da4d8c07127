package com.zaldelor.duanhuangye.bean;

/** Reply {status, msg, data}; data is a plain value such as a new comment id. */
public class BasefBean {
    public String status;
    public String msg;
    /**
     * This is a plain string, not an object; parse it when a number is needed.
     */
    public String data;
}
