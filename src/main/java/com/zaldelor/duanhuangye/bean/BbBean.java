/*
 * Holds the version-check reply: an int status and a list of versions, each with its code, name,
 * download url and update text. The fields are private with getters only, so only reflection can
 * fill them.
 */
package com.zaldelor.duanhuangye.bean;

import java.util.List;

/** App version check reply (api/av/gv). */
public class BbBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String apkUrl;
        private String updateContent;
        private String versionName;

        public int getVersionCode() {
            return versionCode;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
