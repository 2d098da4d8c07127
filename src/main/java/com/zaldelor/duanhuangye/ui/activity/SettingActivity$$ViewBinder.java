/*
 * Connects a SettingActivity to its layout. bind looks up each view id in the source, casts it to
 * the field's type and stores it on the target. It also wires seven of those views to the target's
 * single onClick(View), which tells them apart by id. unbind clears the same fourteen fields, so
 * bind must have run for those fields to hold views.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zaldelor.duanhuangye.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a click listener, so the listener goes
        // on the same instance that was stored.
        View view;
        // findRequiredView fails with the quoted description when the id is not in the source, so
        // a layout without this view stops binding here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        // castView fails with the same description if the found view is not of the field's type.
        target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
        // The clicked view is forwarded, so the activity's onClick picks its action from
        // view.getId(). The debouncing listener drops a repeat click that arrives before the main
        // thread has processed the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get a field but no listener; the activity sets their text or
        // visibility itself.
        target.tvFrontSize = finder.castView(finder.findRequiredView(source, R.id.tv_front_size, "field 'tvFrontSize'"), R.id.tv_front_size, "field 'tvFrontSize'");
        target.tvCache = finder.castView(finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'"), R.id.tv_cache, "field 'tvCache'");
        target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOption2 = finder.castView(finder.findRequiredView(source, R.id.tv_option2, "field 'tvOption2'"), R.id.tv_option2, "field 'tvOption2'");
        // Both oval images are bound so the activity can show one and hide the other to mark the
        // mode switch state.
        target.ivOval4 = finder.castView(finder.findRequiredView(source, R.id.iv_oval4, "field 'ivOval4'"), R.id.iv_oval4, "field 'ivOval4'");
        target.ivOval3 = finder.castView(finder.findRequiredView(source, R.id.iv_oval3, "field 'ivOval3'"), R.id.iv_oval3, "field 'ivOval3'");
        // The mode row is stored and also clickable, because the activity uses its selected state
        // as the current mode.
        view = finder.findRequiredView(source, R.id.rl_mode, "field 'rlMode' and method 'onClick'");
        target.rlMode = finder.castView(view, R.id.rl_mode, "field 'rlMode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivLabelRight = finder.castView(finder.findRequiredView(source, R.id.iv_label_right, "field 'ivLabelRight'"), R.id.iv_label_right, "field 'ivLabelRight'");
        view = finder.findRequiredView(source, R.id.rl_front, "field 'rlFront' and method 'onClick'");
        target.rlFront = finder.castView(view, R.id.rl_front, "field 'rlFront'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onClick'");
        target.rlCache = finder.castView(view, R.id.rl_cache, "field 'rlCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
        target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onClick'");
        target.rlAbout = finder.castView(view, R.id.rl_about, "field 'rlAbout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only nulls the fields set in bind. The click listeners stay on the views, and the views
     * themselves are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.tvLogout = null;
        target.tvFrontSize = null;
        target.tvCache = null;
        target.tvVersion = null;
        target.ivBack = null;
        target.tvOption2 = null;
        target.ivOval4 = null;
        target.ivOval3 = null;
        target.rlMode = null;
        target.ivLabelRight = null;
        target.rlFront = null;
        target.rlCache = null;
        target.rlUpdate = null;
        target.rlAbout = null;
    }
}
