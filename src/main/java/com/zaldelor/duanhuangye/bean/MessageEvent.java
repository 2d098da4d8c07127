package com.zaldelor.duanhuangye.bean;

/** EventBus event: code 1 = font size changed (data = size label), 10001 = login state changed. */
public class MessageEvent<T> {
    private int code;
    /**
     * T is checked only at compile time; receivers must check code before they cast data.
     */
    private T data;

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
