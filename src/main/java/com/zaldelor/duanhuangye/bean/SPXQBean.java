package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** Video detail with recommendations and a page of comments (api/video/gvd). */
public class SPXQBean {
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

        /** type 2 and above marks an ad. */
        public static class RecommandNewsBean {
            private String nid;
            private String title;
            private String time;
            private List<String> imgs;
            private int type;
            private String url;

            public String getNid() {
                return nid;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class CommentsBean {
            private String cmid;
            private String uid;
            private String nickname;
            private String img;
            private String content;
            private String createTime;
            private String isLikes;
            private String likes;

            public String getCmid() {
                return cmid;
            }

            public void setCmid(String cmid) {
                this.cmid = cmid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /** "0" not liked by the current user, "1" liked. */
            public String getIsLikes() {
                return isLikes;
            }

            public void setIsLikes(String isLikes) {
                this.isLikes = isLikes;
            }

            public void setLikes(String likes) {
                this.likes = likes;
            }
        }
    }
}
