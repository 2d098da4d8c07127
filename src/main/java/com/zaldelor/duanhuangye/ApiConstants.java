package com.zaldelor.duanhuangye;

/** SpUtils keys. */
public class ApiConstants {
    /** JSON of the first free-video page (a ShiPingNRBean). */
    public static final String FREE_KEY = "free_videos";
    /** Raw video channel reply (a TitlebqBean). */
    public static final String VIDEO_KEY = "video_channels";
}
