package com.zaldelor.duanhuangye.bean;

/** One row of the feedback chat: type 1 user text, 2 auto reply, 3 local image path. */
public class Feedback {
    private int type;
    private String content;

    /**
     * Type and content are fixed at construction; there are no setters.
     */
    public Feedback(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
