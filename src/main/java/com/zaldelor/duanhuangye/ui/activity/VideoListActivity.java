/*
 * Lists the device's local videos from the MediaStore and hands the chosen one's path back to the
 * calling screen. initViews attaches an adapter to an empty list, then starts a background thread
 * that queries the MediaStore. The thread skips rows whose files are gone or whose formatted
 * duration is 00:00:00, and sends the rest to messageHandler. messageHandler adds them to the
 * shared list on the main thread and refreshes the ListView. A progress dialog covers the scan.
 * Tapping a row sets result code 103 with the file path and closes, unless the stored size exceeds
 * 50 MiB.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.ShiPingNRBean;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.TimeUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表 本地视频扫描
 */
public class VideoListActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.recyclerView)
    ListView recyclerView;
    /**
     * This same list object is shared with the adapter; the scan collects into its own list,
     * which the handler adds here on the main thread before notifyDataSetChanged.
     */
    private List<ShiPingNRBean.DataBean> videoList;
    /**
     * Created on the first showProgressDialog call and reused afterwards; null until then.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the same list object as videoList.
     */
    VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        setStatusBarColor(0);
        initViews();
    }


    /**
     * 初始化参数
     */
    private void initViews() {
        videoList = new ArrayList<>();
        videoList.clear();
        adapter = new VideoListAdapter(videoList, this);
        recyclerView.setAdapter(adapter);

        // The MediaStore query and File checks block, so they run off the main thread. The dialog
        // goes back through runOnUiThread and the results through the handler.
        new Thread() {
            @Override
            public void run() {
                List<ShiPingNRBean.DataBean> scanned = new ArrayList<>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A theme of -1 is not positive, so showProgressDialog builds the dialog
                        // with the default theme.
                        showProgressDialog("", "扫描中...", -1);
                    }
                });
                // Pauses the scan thread for one second before querying, which keeps the dialog up
                // at least that long.
                SystemClock.sleep(1000);
                //扫描位于本机上的视频
                String[] proj = {MediaStore.Video.Media.DATA, //视频数据数据
                        MediaStore.Video.Media._ID,     //视频ID
                        MediaStore.Video.Media.TITLE,   //视频标题
                        MediaStore.Video.Media.MIME_TYPE, //MIME类型
                        MediaStore.Video.Media.DURATION,  //时长
                        MediaStore.Video.Media.SIZE      //文件大小
                };
                // Asks for the six columns in proj over external video content, with no selection
                // and the provider's default order.
                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
                if (cursor.moveToFirst()) { //游标移到第一条
                    do {
                        ShiPingNRBean.DataBean video = new ShiPingNRBean.DataBean();//实体类来源于网络bean
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        // MediaStore rows can point at deleted files. Inside do-while, continue
                        // jumps to the while condition, so the cursor still advances.
                        if (!new File(path).exists()) {
                            continue;
                        }
                        video.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                        video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                        // DURATION is in milliseconds; it is read as int and widened to Long for
                        // TimeUtils.formatDuration.
                        video.setTime(TimeUtils.formatDuration(Long.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)))));
                        // nid carries the file size in bytes as a decimal string; the row click
                        // compares it with 50 MiB.
                        video.setNid(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)) + "");
                        //有些文件有问题 扫描出来是0:0:0
                        if (!video.getTime().equals("00:00:00")) {
                            // Collected apart from the adapter's list, which only the handler
                            // changes, on the main thread.
                            scanned.add(video);
                        }
                    } while (cursor.moveToNext());
                }
                // Closed on the scan thread once every row has been read.
                cursor.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                });
                // Message.obtain takes a pooled Message; obj carries the scanned list to
                // messageHandler.
                Message message = Message.obtain();
                message.obj = scanned;
                messageHandler.sendMessage(message);
            }
        }.start();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Runs on the thread that created it, here the main thread, so the adapter can be refreshed
     * safely; msg.obj is the scanned list, added to the one the adapter holds.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The scan thread, the only sender here, always puts a List of DataBean in obj.
            List<ShiPingNRBean.DataBean> scanned = (List<ShiPingNRBean.DataBean>) msg.obj;
            // Appends rather than replaces, and the adapter holds this same list, so the new rows
            // show after the refresh.
            videoList.addAll(scanned);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Walks a directory through listFiles with a filter whose accept adds matching files to
     * videoList and recurses into subfolders. The array that listFiles returns is not used.
     */
    private void scanVideoFiles(File file) {
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String tmp = file.getName();
                // indexOf finds the first dot, so the suffix is everything after it. "clip.mp4"
                // gives ".mp4" and matches, but "my.clip.mp4" gives ".clip.mp4" and does not.
                int position = tmp.indexOf('.');
                if (position != -1) {
                    tmp = tmp.substring(position);
                    //添加所有的视频文件格式
                    if (tmp.equalsIgnoreCase(".mp4")
                            || tmp.equalsIgnoreCase(".3gp")
                            || tmp.equalsIgnoreCase(".wmv")
                            || tmp.equalsIgnoreCase(".ts")
                            || tmp.equalsIgnoreCase(".rmvb")
                            || tmp.equalsIgnoreCase(".mov")
                            || tmp.equalsIgnoreCase(".m4v")
                            || tmp.equalsIgnoreCase(".avi")
                            || tmp.equalsIgnoreCase(".m3u8")
                            || tmp.equalsIgnoreCase(".3gpp")
                            || tmp.equalsIgnoreCase(".3gpp2")
                            || tmp.equalsIgnoreCase(".mkv")
                            || tmp.equalsIgnoreCase(".flv")
                            || tmp.equalsIgnoreCase(".divx")
                            || tmp.equalsIgnoreCase(".f4v")
                            || tmp.equalsIgnoreCase(".rm")
                            || tmp.equalsIgnoreCase(".asf")
                            || tmp.equalsIgnoreCase(".ram")
                            || tmp.equalsIgnoreCase(".mpg")
                            || tmp.equalsIgnoreCase(".v8")
                            || tmp.equalsIgnoreCase(".swf")
                            || tmp.equalsIgnoreCase(".m2v")
                            || tmp.equalsIgnoreCase(".asx")
                            || tmp.equalsIgnoreCase(".ra")
                            || tmp.equalsIgnoreCase(".ndivx")
                            || tmp.equalsIgnoreCase(".xvid")) {
                        ShiPingNRBean.DataBean video = new ShiPingNRBean.DataBean();
                        video.setUrl(file.getAbsolutePath());
                        video.setTitle(file.getName());
                        // Files found this way get a fixed 1000 ms duration and nid "10000", as no
                        // metadata is read here.
                        video.setTime(TimeUtils.formatDuration(Long.valueOf(1000L)));
                        video.setNid("10000");
                        videoList.add(video);
                        return true;
                    }
                } else if (file.isDirectory()) {
                    //如果是文件夹，递归遍历
                    scanVideoFiles(file);
                }
                return false;
            }
        });
    }

    /**
     * adapter
     */
    class VideoListAdapter extends BaseAdapter {

        private Context context;
        private List<ShiPingNRBean.DataBean> videos;

        // 填充数据的构造器
        public VideoListAdapter(List<ShiPingNRBean.DataBean> videos, Context context) {
            // Keeps the caller's list reference, so rows that messageHandler adds appear after
            // notifyDataSetChanged.
            this.videos = videos; //视频列表数据
            this.context = context; //上下文
        }


        @Override
        public int getCount() {
            return videos.size(); //列表长度
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShiPingViewHolder holder = null;
            // Only new rows are inflated and bound; a recycled convertView brings its holder back
            // through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_local_video, parent, false);
                holder = new ShiPingViewHolder(convertView); //holder绑定
                convertView.setTag(holder);
            } else {
                holder = (ShiPingViewHolder) convertView.getTag();
            }
            final ShiPingNRBean.DataBean data = videos.get(position);
            // Glide loads the thumbnail from the local file path into the row's image.
            Glide.with(context).load(Uri.fromFile(new File(data.getUrl()))).into(holder.ivLocal);
            holder.tvTitle.setText(data.getTitle());
            holder.tvTime.setText(data.getTime());
            // A new listener is set on every bind, capturing this position's data.
            holder.rlLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 50*1024*1024 is 52,428,800 bytes. A stored size of 60,000,000 shows the
                    // toast and keeps the list open.
                    if (Long.valueOf(data.getNid()) > 50*1024*1024){
                        ToastUtils.showToast(context, getString(R.string.upload_video_again));
                    }else {
                        String path = videos.get(position).getUrl();
                        Intent intent = new Intent(context, DisclosuresEditActivity.class);
                        intent.putExtra("path", path); // 本地视频路径
                        // The caller gets this intent in onActivityResult with code 103 and reads
                        // the path extra; the class set on it starts nothing.
                        setResult(103, intent); //把视频路径返回给编辑界面
                        finish();
                    }

                }
            });
            return convertView;
        }

        class ShiPingViewHolder {
            @Bind(R.id.rl_local)
            RelativeLayout rlLocal;
            @Bind(R.id.iv_local)
            ImageView ivLocal;
            @Bind(R.id.tv_title)
            TextView tvTitle;
            @Bind(R.id.tv_time)
            TextView tvTime;

            public ShiPingViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private void showProgressDialog(String title, String message, int theme) {  //加入过度圈
        // The dialog is built once; later calls only update the title and message and show it
        // again.
        if (progressDialog == null) {
            // A positive theme selects a style resource; the scan's -1 uses the default.
            if (theme > 0) {
                progressDialog = new ProgressDialog(this, theme);
            } else {
                progressDialog = new ProgressDialog(this);
            }

            //设置风格为圆圈风格
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Must be requested before the first show, when the dialog creates its content.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither outside touches nor back can close it; only hideProgressDialog does.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Does nothing if the dialog was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
