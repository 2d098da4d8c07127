/*
 * Maps the comment-list response read by DuanZiActivity: an int status, which that screen compares
 * with 1, and a list of comments, each with nickname, content, creation time and profile picture
 * path. Field names mirror the JSON keys, such as create_time and profile_pic.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Comments on a home-feed post (api/content/get_comment_list). */
public class XinPinglunBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String content;
        private String create_time;
        private String profile_pic;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getProfile_pic() {
            return profile_pic;
        }
    }
}
