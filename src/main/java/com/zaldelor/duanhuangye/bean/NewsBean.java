/*
 * Holds one home feed page: an int status and the posts, each with its id, type, text, author
 * nickname and picture, creation time, image paths and video path. The fields are private with
 * getters only, so only reflection can fill them.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Home feed page (api/content/get_top_content_list, get_content_list). */
public class NewsBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int type;
        private String content;
        private String nickname;
        private String profile_pic_path;
        private String create_time;
        /**
         * Image paths come as a list, while the video path is a single string.
         */
        private List<String> image_name_path;
        private String void_name_path;

        public int getId() {
            return id;
        }

        /** 3 video, 2 picture, 1 text. */
        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfile_pic_path() {
            return profile_pic_path;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getImage_name_path() {
            return image_name_path;
        }

        /** Video url. */
        public String getVoid_name_path() {
            return void_name_path;
        }
    }
}
