package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Video detail with recommendations and a page of comments (api/video/gvd). */
public class SPXQBean {
    /**
     * A string status, unlike the int status of TitlebqBean and XinPinglunBean, so compare it as
     * text.
     */
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String time;
        private String url;
        private String commentNum;
        private boolean isCollect;
        /**
         * Neither list has a default value, so each stays null unless the response supplies it.
         */
        private List<RecommandNewsBean> recommandNews;
        private List<CommentsBean> comments;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The count is kept as the text received, so parse it before doing any arithmetic.
         */
        public String getCommentNum() {
            return commentNum;
        }

        public boolean getIsCollect() {
            return isCollect;
        }

        public List<RecommandNewsBean> getRecommandNews() {
            return recommandNews;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        /** type 2 and above marks an ad; the same fields as an article's recommendation. */
        public static class RecommandNewsBean extends NewXQBean.DataBean.RecommandNewsBean {
        }

        /** The same fields as an article's comment. */
        public static class CommentsBean extends NewXQBean.DataBean.CommentsBean {
        }
    }
}
