/*
 * Reuses MedalAdapter's binding unchanged, passing the layout id and data straight through.
 */
package com.zaldelor.duanhuangye.ui.adapter;

import com.zaldelor.duanhuangye.bean.Medal;

import java.util.List;

/**
 * 他人主页的勋章列表，与 MedalAdapter 相同。
 */
public class PerMedalAdapter extends MedalAdapter {

    public PerMedalAdapter(int layoutResId, List<Medal.DataBean> data) {
        super(layoutResId, data);
    }
}
