package com.zaldelor.duanhuangye.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that calls loadData at most once per view, when its view exists and it is visible to
 * the user, whichever of those happens last.
 */
public abstract class BaseLazyFragment extends Fragment {

    private boolean isLoaded;
    private boolean viewCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /**
     * Subclasses return true to be registered with EventBus from onActivityCreated until
     * onDestroy.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    private void tryLazyLoad() {
        // isLoaded is reset only when the view goes, so a view that has loaded stays loaded; later
        // refreshes have to be started by the subclass itself.
        if (getUserVisibleHint() && viewCreated && !isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        isLoaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @UiThread
    public abstract void loadData();
}
