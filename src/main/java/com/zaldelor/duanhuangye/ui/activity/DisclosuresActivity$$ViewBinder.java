/*
 * Looks up five required views in the source by resource id, casts each to the type of the
 * matching field on the target activity and stores it there; unbind sets the same five fields back
 * to null. Each lookup carries a field description that names the field in the error raised when a
 * view is missing.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldelor.duanhuangye.R;

public class DisclosuresActivity$$ViewBinder<T extends com.zaldelor.duanhuangye.ui.activity.DisclosuresActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView/castView pair must use the same id, so a missing view or a wrong view
     * type fails here at bind time rather than later, when the activity first uses the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipeLayout, "field 'mSwipeLayout'");
        view = finder.findRequiredView(source, R.id.tv_disclosures_inntime, "field 'tvDisclosuresInntime'");
        target.tvDisclosuresInntime = finder.castView(view, R.id.tv_disclosures_inntime, "field 'tvDisclosuresInntime'");
        view = finder.findRequiredView(source, R.id.tv_no_disclo, "field 'tvNoDisclo'");
        target.tvNoDisclo = finder.castView(view, R.id.tv_no_disclo, "field 'tvNoDisclo'");
    }

    /**
     * After this runs, any call made through these fields on the activity throws a
     * NullPointerException, so it must come after the activity's last use of its views.
     */
    @Override public void unbind(T target) {
        target.ivBack = null;
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        target.tvDisclosuresInntime = null;
        target.tvNoDisclo = null;
    }
}
