package com.zaldelor.duanhuangye.bean;

/** Plain reply {status}. */
public class BaseBean {
    /**
     * A string here, while BbBean and NewsBean keep status as an int.
     */
    public String status;
}
