package com.zaldelor.duanhuangye.bean;

/** Article head shared by a detail screen and its adapter; Size 0 keeps the layout's text size. */
public class NewTitle {
    public String title;
    public String time;
    public String content;
    public int Size;
}
