package com.zaldelor.duanhuangye.bean;

/** The logged-in user. */
public class User {
    /**
     * Filled from the "data" object of the login response in LoginActivity.saveUser.
     */
    public String uid;
    public String nickname;
    public String img;
}
