/*
 * Shows the user's collected videos in a paged list with pull-to-refresh, and lets the user open,
 * remove, share, copy a link to or report one. initViews builds the adapter in onActivityCreated.
 * The lazy base's loadData runs onRefresh, which resets page and calls loadVideos; its callback
 * replaces the list for page 1 and appends later pages. The page and loadMoreFailed fields are
 * shared by onRefresh, onLoadMoreRequested and that callback. Tapping a row's share icon stores
 * selectedPosition, which the popup's buttons in onClick and shareTo then read. Playback is
 * released when the tab is hidden or paused.
 */
package com.zaldelor.duanhuangye.ui.fragement;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zaldelor.duanhuangye.MyApp;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BaseBean;
import com.zaldelor.duanhuangye.bean.BasefBean;
import com.zaldelor.duanhuangye.bean.CollectVideo;
import com.zaldelor.duanhuangye.ui.activity.ShipingActivity;
import com.zaldelor.duanhuangye.ui.adapter.ColVideoAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseLazyFragment;
import com.zaldelor.duanhuangye.ui.widget.SharePopupWindow;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ColVideoFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
		BaseQuickAdapter.RequestLoadMoreListener {

	@Bind(R.id.rcl_video)
	RecyclerView rclVideo;
	@Bind(R.id.swp)
	SwipeRefreshLayout swp;

	private ColVideoAdapter adapter;
	private View shareView;
	private SharePopupWindow sharePopup;

	private String TAG = ColVideoFragment.class.getSimpleName();
	/**
	 * Page number sent with the next list request, starting at 1. onRefresh resets it to 1 and
	 * onLoadMoreRequested raises it.
	 */
	private int page = 1;
	/**
	 * Set when a later page fails or comes back with a status other than "1", so the next
	 * load-more asks for the same page again instead of skipping it. Any successful response
	 * clears it.
	 */
	private boolean loadMoreFailed = false;
	private List<CollectVideo.DataBean> videos;
	/**
	 * Adapter position of the row whose share icon was tapped last. The popup's buttons and
	 * shareTo act on the row at this position.
	 */
	private int selectedPosition = 0;

	public static ColVideoFragment newInstance() {
		ColVideoFragment fragment = new ColVideoFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private View emptyView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Leaving the tab stops every player and clears the app-wide player reference, so no video
	 * keeps playing on a hidden tab.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser) {
			JCVideoPlayer.releaseAllVideos();
			MyApp.instance.videoPlayer = null;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Views are set up here, on the fields ButterKnife bound in onCreateView, and before super,
		// whose lazy load calls loadData at once when the tab is already visible (as on recreation).
		initViews();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//定义一个View接收视图
		View view = inflater.inflate(R.layout.fragment_col_vedio, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	/**
	 * Creates the adapter over a fresh empty list, hooks the refresh, load-more and click
	 * callbacks to this fragment, and prepares the empty view. It must run before any loadVideos
	 * callback, because those use adapter and emptyView.
	 */
	private void initViews() {
		videos = new ArrayList<>();
		adapter = new ColVideoAdapter(R.layout.item_col_video, videos);

		rclVideo.setLayoutManager(new LinearLayoutManager(getContext()));

		swp.setOnRefreshListener(this);
		swp.setColorScheme(android.R.color.holo_red_dark, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		adapter.setOnLoadMoreListener(this, rclVideo);
		adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

		adapter.setOnItemClickListener(this);
		adapter.setOnItemChildClickListener(this);
		rclVideo.setAdapter(adapter);
		emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_comment, (ViewGroup) rclVideo.getParent(), false);
		TextView textView = (TextView) emptyView.findViewById(R.id.tv_hint);
		textView.setText(getString(R.string.no_video_collect));
	}


	public void loadVideos() {
		// Tagged with this fragment so onRefresh and onDestroyView can cancel it. With
		// REQUEST_FAILED_READ_CACHE, a failed request falls back to a cached response for the same
		// request.
		OkGo.get("http://api.example/api/clct/loadVideoCollect")
				.params("page", page)
				.tag(this)
				.cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new StringCallback(

		) {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				CollectVideo collectVideo = JsonUtils.fromJson(s, CollectVideo.class);

				// Only status "1" counts as success. A failed first page leaves the current rows
				// in place.
				if (collectVideo.status.equals("1")) {
					if (page == 1) {
						LogUtils.d(TAG, "collectVideo.data.size()=  " + collectVideo.data.size());
						// An empty first page still replaces the data, so earlier rows are cleared
						// before the empty view shows.
						if (collectVideo.data.size() == 0) {

							adapter.setNewData(collectVideo.data);
							adapter.setEmptyView(emptyView);

						} else {
							adapter.setNewData(collectVideo.data);
							adapter.loadMoreComplete();
						}
					} else {
						adapter.addData(collectVideo.data);
						// A later page with fewer than 10 rows is taken as the last one. For
						// example, 7 rows on page 3 end loading, while 10 rows keep it open for
						// page 4.
						if (collectVideo.data.size() < 10) {
							adapter.loadMoreEnd();
						} else {
							adapter.loadMoreComplete();
						}
					}
					loadMoreFailed = false;
				} else {
					// Only later pages have a load-more footer to mark as failed. A page 1 failure
					// just stops the spinner in onAfter.
					if (page != 1) {
						loadMoreFailed = true;
						adapter.loadMoreFail();
					}
				}

			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				if (page != 1) {
					loadMoreFailed = true;
					adapter.loadMoreFail();
				}
			}

			@Override
			public void onAfter(@Nullable String s, @Nullable Exception e) {
				super.onAfter(s, e);
				adapter.setEnableLoadMore(true);
				if (page == 1) {
					swp.setRefreshing(false);
					adapter.disableLoadMoreIfNotFullPage();
				}
			}
		});
	}


	@Override
	public void onPause() {
		super.onPause();
		JCVideoPlayer.releaseAllVideos();
		MyApp.instance.videoPlayer = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind sets rclVideo and swp to null, so the tagged list requests are cancelled as well,
		// since their onAfter calls swp.
		ButterKnife.unbind(this);
		OkGo.getInstance().cancelTag(this);
	}


	@Override
	public void loadData() {
		onRefresh();

	}

	@Override
	public void onRefresh() {
		page = 1;
		adapter.setEnableLoadMore(false);
		// A pending load-more would be answered as page 1 now, so it is cancelled.
		OkGo.getInstance().cancelTag(this);
		loadVideos();
	}

	@Override
	public void onLoadMoreRequested() {
		// After a failure the page is not raised. If page 2 failed, page stays 2 and the same page
		// is asked for again; otherwise 2 becomes 3.
		if (!loadMoreFailed) {
			page++;
		}
		loadVideos();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		CollectVideo.DataBean dataBean = this.adapter.getData().get(position);
		ShipingActivity.start(dataBean.url, dataBean.nid, getActivity());
	}

	@Override
	public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int position) {
		// NO_POSITION means the row has no adapter position, so no data is read for it. The delete
		// and share icons are told apart by view id; any other child only gets logged.
		if (position != RecyclerView.NO_POSITION) {
			if (view.getId() == R.id.iv_del) {
				// Disabled until the delete's reply arrives, so repeated taps do not send
				// duplicate requests.
				view.setEnabled(false);
				deleteCollect(((CollectVideo.DataBean) baseQuickAdapter.getData().get(position)).nid, position, view);
			} else if (view.getId() == R.id.iv_share) {
				showShareDialog();
				selectedPosition = position;

			}
			LogUtils.d(TAG, "position =" + position);
		}

	}

	/**
	 * Removes the row only when the server returns status "1". The row is taken when the request
	 * starts and looked up again on the reply, since the list can change in the meantime.
	 */
	private void deleteCollect(String nid, final int position, final View view) {
		final CollectVideo.DataBean bean = adapter.getData().get(position);
		OkGo.post("http://api.example/api/clct/deleteCollect")
				.params("nid", nid).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				BaseBean baseBean = JsonUtils.fromJson(s, BaseBean.class);
				if (baseBean.status.equals("1")) {
					int at = adapter.getData().indexOf(bean);
					if (at >= 0) adapter.remove(at);
					// The view is re-enabled on every outcome. It may be the row's delete icon or
					// the popup's collect button.
					view.setEnabled(true);
				} else {
					view.setEnabled(true);
					ToastUtils.show(MyApp.instance, MyApp.instance.getString(R.string.error_network_again));
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				view.setEnabled(true);
				ToastUtils.show(MyApp.instance, MyApp.instance.getString(R.string.error_network_again));
			}
		});

	}

	private void showShareDialog() {
		// The popup and its view are built once and reused. Listeners and the collect button's
		// state are set again on each show.
		if (sharePopup == null) {
			sharePopup = new SharePopupWindow(getContext());
			shareView = LayoutInflater.from(getContext()).inflate(R.layout.share_view, null);
		}
		Button btnCircle = (Button) shareView.findViewById(R.id.btn_circle);
		Button btnWechat = (Button) shareView.findViewById(R.id.btn_wechat);
		Button btnQQ = (Button) shareView.findViewById(R.id.btn_qq);
		Button btnQQzone = (Button) shareView.findViewById(R.id.btn_qq_zone);
		Button btnWeibo = (Button) shareView.findViewById(R.id.btn_weibo);
		Button btnCopy = (Button) shareView.findViewById(R.id.btn_copy);
		Button btnCollect = (Button) shareView.findViewById(R.id.btn_collect);
		Button btnReport = (Button) shareView.findViewById(R.id.btn_report);
		btnCircle.setOnClickListener(this);
		btnWechat.setOnClickListener(this);
		btnQQ.setOnClickListener(this);
		btnQQzone.setOnClickListener(this);
		btnWeibo.setOnClickListener(this);
		btnCopy.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnReport.setOnClickListener(this);
		TextView tvCollect = (TextView) shareView.findViewById(R.id.tv_collect);
		// Every row here is already collected, so the collect button shows its undo state, and its
		// click in onClick removes the row.
		tvCollect.setText(getString(R.string.cancel_collect));
		btnCollect.setBackgroundResource(R.drawable.more_collect_on);
		sharePopup.setContentView(shareView);
		sharePopup.showAtLocation(rclVideo, Gravity.BOTTOM, 0, 0);
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));
		sharePopup.setOutsideTouchable(false);
		sharePopup.setFocusable(true);
	}


	/**
	 * Only a finished share dismisses the popup and, when MyApp has a user, records the share on
	 * the server. Starting, failing or cancelling a share leaves the popup open.
	 */
	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {
		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {
			sharePopup.dismiss();
			if (MyApp.getInstance().getUser() != null)
				recordShare();
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {

		}
	};


	@Override
	public void onClick(View view) {
		// Each platform button shares only if isInstall reports that platform's client as
		// installed; otherwise it shows a toast, and the popup stays open until shareListener's
		// onResult. Copy, collect and report act on the row at selectedPosition and dismiss the
		// popup at once.
		switch (view.getId()) {
			case R.id.btn_circle:
				if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE))
					shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
				else
					ToastUtils.show(getContext(), "分享失败");

				break;
			case R.id.btn_wechat:
				if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN))
					shareTo(SHARE_MEDIA.WEIXIN);
				else
					ToastUtils.show(getContext(), "分享失败");
				break;
			case R.id.btn_qq:
				if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ))
					shareTo(SHARE_MEDIA.QQ);
				else
					ToastUtils.show(getContext(), "分享失败");
				break;
			case R.id.btn_qq_zone:
				if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QZONE))
					shareTo(SHARE_MEDIA.QZONE);
				else
					ToastUtils.show(getContext(), "分享失败");
				break;
			case R.id.btn_weibo:
				if (UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.SINA))
					shareTo(SHARE_MEDIA.SINA);
				else
					ToastUtils.show(getContext(), "分享失败");
				break;
			case R.id.btn_copy:
				ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText("http://share.example/rd/spfx.html?" + adapter.getData().get(selectedPosition).nid);
				sharePopup.dismiss();
				break;
			case R.id.btn_collect:
				// Passes the popup's collect button as the view, so that button stays disabled
				// until the delete's reply arrives.
				deleteCollect(adapter.getData().get(selectedPosition).nid, selectedPosition, view);
				sharePopup.dismiss();
				break;
			case R.id.btn_report:
				reportVideo(adapter.getData().get(selectedPosition).nid);
				sharePopup.dismiss();
				break;
		}
	}

	private void shareTo(SHARE_MEDIA media) {
		UMWeb web = new UMWeb("http://share.example/rd/spfx.html?" + adapter.getData().get(selectedPosition).nid);
		CollectVideo.DataBean dataBean = adapter.getData().get(selectedPosition);
		// Only the WEIXIN_CIRCLE target gets the video's title as its title; every other target
		// gets the app name. The video title goes in the description for all targets.
		if (media == SHARE_MEDIA.WEIXIN_CIRCLE)
			web.setTitle(dataBean.title);
		else
			web.setTitle(getResources().getString(R.string.app_name));
		web.setDescription(dataBean.title);//设置描述
		UMImage image = new UMImage(getContext(), dataBean.img);
		image.compressStyle = UMImage.CompressStyle.SCALE;
		web.setThumb(image);  //缩略图


		new ShareAction(getActivity()).setPlatform(media)//传入平台
				.withMedia(web)//分享内容
				.setCallback(shareListener)//回调监听器
				.share();
	}

	private void reportVideo(String nid) {
		// Shows the server's msg from the reply, or a network error toast on failure. The row
		// stays in the list either way.
		OkGo.post("http://api.example/api/n/report")
				.params("nid", nid).execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {

				if (s != null) {
					BasefBean basefBean = new Gson().fromJson(s, BasefBean.class);

					ToastUtils.show(MyApp.instance, basefBean.msg);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				ToastUtils.show(MyApp.instance, MyApp.instance.getString(R.string.error_network));
			}
		});
	}

	/**
	 * 分享成功后记录次数
	 */
	private void recordShare() {
		// Sent without a tag, so cancelTag(this) does not drop it. Its reply is ignored.
		OkGo.post("http://api.example/api/u/share")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						//成功与否都不处理
					}
				});
	}


}
