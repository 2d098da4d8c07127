package com.zaldelor.duanhuangye.bean;

/** A page that can be told to refresh its list. */
public interface IFragmentRefreshListener {
    /**
     * MainActivity calls this on the visible home page when the home tab is tapped again.
     */
    void RefreshMessage();
}
