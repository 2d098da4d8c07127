/*
 * Holds a video-list response as parsed from JSON: a status string and a list of DataBean entries,
 * each carrying one video's id, play URL, title, duration, type, collect flag, cover images,
 * author, counters and its first comments as NciBean entries. Setters exist only for nid, url,
 * title, time and the collect flag; the other fields are read through getters or, for status and
 * nuid, as public fields.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** A list of videos (api/video/list, api/video/getUserVideo; also kept under ApiConstants.FREE_KEY). */
public class ShiPingNRBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nid;
        private String url;
        private String title;
        private String time;
        /**
         * An int that FreeVideoActivity compares against 1; only type-1 entries whose file exists
         * are played there.
         */
        private int type;
        /**
         * Read through isCollect() and written through setCollect(), so a screen can flip the
         * collect state of one entry locally without parsing the list again.
         */
        private boolean isCollect;
        private List<String> imgs;
        private String author;
        private String commentNum;
        private String readNum;
        private List<NciBean> nci;
        /** Review state text of an upload. */
        public String status;
        /**
         * Public like status, with no accessor of its own.
         */
        public String nuid;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** "HH:mm:ss". */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /** 1 = video. */
        public int getType() {
            return type;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getAuthor() {
            return author;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getReadNum() {
            return readNum;
        }

        public List<NciBean> getNci() {
            return nci;
        }

        /** One of the first comments shown under a video. */
        public static class NciBean {
            private String userName;
            private String content;

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
