/*
 * The outer class only scopes DataBean, which holds one post's type, the author's nickname and
 * picture, the creation time and the content.
 */
package com.zaldelor.duanhuangye.bean;

/** A home-feed post shown on a detail screen; the screens fill DataBean from their start arguments. */
public class DuanzixqBean {

    /**
     * Every field but create_time has a setter. create_time has only a getter, so only reflection
     * can set it, and it stays null in a DataBean filled through setters.
     */
    public static class DataBean {
        private int type;
        private String profile_pic_path;
        private String nickname;
        private String create_time;
        private String content;

        /** 3 video, 2 picture, else text. */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProfile_pic_path() {
            return profile_pic_path;
        }

        public void setProfile_pic_path(String profile_pic_path) {
            this.profile_pic_path = profile_pic_path;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
