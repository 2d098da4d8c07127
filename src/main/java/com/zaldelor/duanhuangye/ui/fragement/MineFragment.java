/*
 * Shows the user's own tab: a header that switches between a logged-in profile (avatar, nickname,
 * medal row) and login/register prompts, plus entries that open other screens. onCreateView
 * inflates and binds the layout, refreshHeader fills it in onActivityCreated and again for
 * EventBus code 10001, and loadUserMedal fetches medals over HTTP into medalAdapter. Login state
 * is read from MyApp's current user each time; userId only caches the uid seen at the last
 * refresh. Guests tapping entries that need an account are sent to the login screen instead.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.Medal;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.ui.activity.CollectActivity;
import com.zaldelor.duanhuangye.ui.activity.DisclosuresActivity;
import com.zaldelor.duanhuangye.ui.activity.FeedbackActivity;
import com.zaldelor.duanhuangye.ui.activity.LoginActivity;
import com.zaldelor.duanhuangye.ui.activity.MessageActivity;
import com.zaldelor.duanhuangye.ui.activity.PersonInfoActivity;
import com.zaldelor.duanhuangye.ui.activity.RegistActivity;
import com.zaldelor.duanhuangye.ui.activity.SaleActivity;
import com.zaldelor.duanhuangye.ui.activity.SettingActivity;
import com.zaldelor.duanhuangye.ui.activity.WebActivity;
import com.zaldelor.duanhuangye.ui.adapter.MedalAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.ui.widget.AvatarTransform;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;
import com.zaldelor.duanhuangye.utils.IntentUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener {

	private View rootView;
	@Bind(R.id.iv_mine_head_pic)
	ImageView ivMineHeadPic;
	@Bind(R.id.tv_mine_name)
	TextView tvMineName;
	@Bind(R.id.tv_mine_delimiter)
	TextView tvMineDelimiter;
	@Bind(R.id.tv_mine_regist)
	TextView tvMineRegist;
	@Bind(R.id.ll_disclosures)
	LinearLayout llDisclosures;
	@Bind(R.id.rcl_medal)
	RecyclerView rclMedal;
	/**
	 * Replaced on every refreshHeader; a medal response writes into whichever adapter is current
	 * when it arrives.
	 */
	private MedalAdapter medalAdapter;
	/**
	 * Stays null until a refresh runs with a logged-in user.
	 */
	private String userId;
	/**
	 * Serves both as the log tag and as the OkGo tag cancelled in onDestroyView.
	 */
	private String logTag = "MineFragment";

	/**
	 * Left empty because loading happens in refreshHeader and onResume instead.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// attachToRoot is false, so container only supplies layout parameters and the fragment
		// manager attaches the view.
		rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		// Binding has to happen here, before onActivityCreated reads the bound fields in
		// refreshHeader; onDestroyView releases it again.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshHeader();
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onResume() {
		super.onResume();
		// userId is only assigned inside refreshHeader. The fetch here runs only while a user is
		// set, so it reuses the uid captured at the last header refresh.
		if (MyApp.getInstance().getUser() != null) {
			loadUserMedal(userId);
		}
		LogUtils.d("  mineFragment onresume");

	}

	private void refreshHeader() {
		// For a user, loads the avatar through Glide with AvatarTransform and hides the register
		// prompt.
		if (MyApp.getInstance().getUser() != null) {
			User user = MyApp.getInstance().getUser();
			Glide
					.with(getContext())
					.load(user.img)
					.transform(new AvatarTransform(getContext()))
					.into(ivMineHeadPic);
			// With a user the avatar is clickable (it opens the profile) and the name is not; the
			// guest branch flips both, so the name opens login.
			ivMineHeadPic.setEnabled(true);
			tvMineName.setText(user.nickname);
			tvMineName.setEnabled(false);
			tvMineDelimiter.setVisibility(View.GONE);
			tvMineRegist.setVisibility(View.GONE);
			rclMedal.setVisibility(View.VISIBLE);
			userId = user.uid;
			// The medal response comes back through a main-thread callback, which can only run
			// after refreshHeader has finished and set the new adapter below.
			loadUserMedal(user.uid);
		} else {
			rclMedal.setVisibility(View.GONE);
			ivMineHeadPic.setEnabled(false);
			ivMineHeadPic.setImageResource(R.drawable.headportrait);
			tvMineName.setText(getString(R.string.intime_login));
			tvMineName.setEnabled(true);
			tvMineDelimiter.setVisibility(View.VISIBLE);
			tvMineRegist.setVisibility(View.VISIBLE);
		}
		// Starts with no medals; for a guest the list is hidden and stays empty.
		medalAdapter = new MedalAdapter(R.layout.item_medal, null);
		// Shows the medals as one horizontally scrolling row.
		rclMedal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		medalAdapter.setOnItemClickListener(this);
		rclMedal.setAdapter(medalAdapter);
	}

	private void loadUserMedal(String uid) {
		// Sends a GET with uid as a query parameter and receives the body as a raw string.
		OkGo.get("http://api.example/api/m/loadUserMedal")
				.params("uid", uid)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String str, Call call, Response response) {
						Medal medal = JsonUtils.fromJson(str, Medal.class);
						// A null parse result or a missing status field counts as another status.
						if (medal != null && "1".equals(medal.status)) {
							// setNewData replaces the whole list; any other status leaves the
							// current medals unchanged.
							medalAdapter.setNewData(medal.data);
						}
					}
				});
	}

	/**
	 * Returning true opts the fragment into EventBus delivery, which onEventReceived depends on.
	 */
	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	/**
	 * Runs on the main thread because refreshHeader touches views. Only code 10001 refreshes the
	 * header; other codes are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventReceived(MessageEvent event) {
		if (event != null) {
			switch (event.getCode()) {
				case 10001:
					refreshHeader();
					break;
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound view fields so no code keeps using views from the destroyed layout.
		ButterKnife.unbind(this);
		OkGo.getInstance().cancelTag(logTag);

	}

	/**
	 * All ten ids share this handler, and the switch picks the screen by id. Entries that need an
	 * account check MyApp's user at click time, not the state shown in the header.
	 */
	@OnClick({R.id.iv_mine_head_pic, R.id.tv_mine_name, R.id.tv_mine_regist, R.id.ll_mine_message, R.id.ll_mine_collect, R.id.rl_sale,R.id.rl_gift, R.id.ll_disclosures, R.id.ll_mine_setting, R.id.ll_mine_couple_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_mine_head_pic:
				IntentUtils.startActivity(getActivity(), PersonInfoActivity.class);
				break;
			case R.id.tv_mine_name:
				IntentUtils.startActivity(getActivity(), LoginActivity.class);
				break;
			case R.id.tv_mine_regist:
				IntentUtils.startActivity(getActivity(), RegistActivity.class);
				break;
			case R.id.ll_mine_message:
				if (MyApp.getInstance().getUser() != null) {
					IntentUtils.startActivity(getActivity(), MessageActivity.class);
				} else {
					IntentUtils.startActivity(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.ll_mine_collect:
				if (MyApp.getInstance().getUser() != null) {
					IntentUtils.startActivity(getActivity(), CollectActivity.class);
				} else {
					IntentUtils.startActivity(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.rl_sale:
				IntentUtils.startActivity(getActivity(), SaleActivity.class);
				break;
			case R.id.rl_gift:
				if (MyApp.getInstance().getUser() != null) {
					LogUtils.log(logTag,"id="+MyApp.getInstance().getUser().uid);
					// The uid is appended right after the "?" as the whole query string. For
					// example, uid 42 gives "...index.html?42", and the page title comes from
					// share_lottery.
					WebActivity.start(getActivity(),"http://promo.example/rd/huodong/index.html?"+ MyApp.getInstance().getUser().uid,getString(R.string.share_lottery));
				} else {
					IntentUtils.startActivity(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.ll_disclosures:
				if (MyApp.getInstance().getUser() != null) {
					IntentUtils.startActivity(getActivity(), DisclosuresActivity.class);
				} else {
					IntentUtils.startActivity(getActivity(), LoginActivity.class);
				}
				break;
			case R.id.ll_mine_couple_back:
				IntentUtils.startActivity(getActivity(), FeedbackActivity.class);

				break;
			case R.id.ll_mine_setting:
				IntentUtils.startActivity(getActivity(), SettingActivity.class);

				break;
		}
	}

	/**
	 * position indexes the current adapter's data, so the toast shows the name of the medal that
	 * was tapped.
	 */
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		LogUtils.d(logTag, "onItemClick");
		ToastUtils.show(getContext(), medalAdapter.getData().get(position).name);
	}
}
