// Stand-in for Umeng share's com.umeng.socialize.bean.SHARE_MEDIA: the platforms, each with its app's package.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's SHARE_MEDIA lists many more platforms.
     */
    WEIXIN_CIRCLE("com.tencent.mm"), WEIXIN("com.tencent.mm"), QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
