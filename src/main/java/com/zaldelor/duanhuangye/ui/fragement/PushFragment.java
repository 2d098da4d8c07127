/*
 * Shows push messages stored in the local LitePal database as a list and opens a detail screen
 * when one is tapped. onCreateView inflates and binds the layout and sets up an adapter with no
 * data. loadData, called by the lazy-loading base class, queries every stored Push newest first by
 * time and either hands the rows to the adapter or installs an empty-state view. Clicks are routed
 * by the push's type to a text screen or a video screen.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.db.Push;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.activity.XinwenActivity;
import com.zaldelor.duanhuangye.ui.adapter.PushAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.utils.LogUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 推送界面
 */
public class PushFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.rcl_push)
    RecyclerView rclPush;
    private PushAdapter adapter;
    private String logTag = PushFragment.class.getSimpleName();

    public static PushFragment newInstance() {
        return new PushFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Starts with no rows; data arrives only through setNewData in loadPushes.
        adapter = new PushAdapter(R.layout.item_push, null);
        rclPush.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setOnItemClickListener(this);
        rclPush.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadPushes();
    }

    private void loadPushes() {
        List<Push> pushs = DataSupport
                .order("time desc")
                .find(Push.class);
        LogUtils.warn(logTag,pushs.size()+"  =pushs.size()");
        if (pushs.size() > 0) {
            adapter.setNewData(pushs);
            LogUtils.warn(logTag," addData");
        } else {
            // Inflated against the list's parent without attaching it, so it takes layout
            // parameters from that parent while the adapter decides where it appears.
            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_comment, (ViewGroup) rclPush.getParent(), false);
            ((TextView) emptyView.findViewById(R.id.tv_hint)).setText(getString(R.string.no_push_msg));
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.warn(logTag,"position = " + position);
        // Ignores clicks that no longer map to an adapter row.
        if (position == RecyclerView.NO_POSITION)
            return;
        Push push = (Push) this.adapter.getData().get(position);
        // Type "0" opens the text screen with the news id, and "1" opens the video screen with its
        // play URL; any other type does nothing.
        if (push.getType().equals("0")) {//文字
            XinwenActivity.start(push.getNid(), getActivity());
        } else  if (push.getType().equals("1")) {//视频
            ShipingActivity.start(push.getPlayUrl(),push.getNid(), getActivity());
        }
    }
}
