/*
 * Holds the start-up ad reply: a status string and one DataBean with img, url and said. The fields
 * are private with getters only, so only reflection can fill them.
 */
package com.zaldelor.duanhuangye.bean;

/** Start-up ad (api/ad/getStartAdsRand). */
public class KpGgBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String url;
        private String said;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getSaid() {
            return said;
        }
    }
}
