/*
 * Runs a feedback screen where the user types an opinion and a contact phone, picks up to
 * maxPickCount images, and posts them to a feedback endpoint. On success, the sent text (and image
 * paths, if any) are appended to a conversation list, and an automatic reply row follows two
 * seconds later. Image picking goes through a lazily built TakePhoto proxy whose permission checks
 * pass through invoke and onRequestPermissionsResult. pickedImages is shared by the picker
 * adapter, the take callbacks and the upload. Remaining pick slots are computed from its size.
 */
package com.zaldelor.duanhuangye.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.BaseBean;
import com.zaldelor.duanhuangye.bean.Feedback;
import com.zaldelor.duanhuangye.ui.adapter.FeedbackAdapter;
import com.zaldelor.duanhuangye.ui.adapter.ImagePickAdapter;
import com.zaldelor.duanhuangye.ui.base.BaseActivity;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.LogUtils;
import com.zaldelor.duanhuangye.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener, ImagePickAdapter.OnItemClickListener {
    @Bind(R.id.rcl_feedback)
    RecyclerView rclFeedback;
    @Bind(R.id.edt_opinion)
    EditText edtOpinion;
    @Bind(R.id.rcl_pick)
    RecyclerView rclPick;
    @Bind(R.id.edt_phone)
    EditText edtPhone;
    /**
     * Rows of the conversation RecyclerView; code appends here and then calls notifyDataSetChanged
     * on feedbackAdapter.
     */
    private ArrayList<Feedback> feedbackList;
    private FeedbackAdapter feedbackAdapter;
    private String tag = FeedbackActivity.class.getSimpleName();
    /**
     * Call saved by invoke when the permission check answers WAIT, so that
     * onRequestPermissionsResult can hand it back to PermissionManager once the user responds.
     */
    private InvokeParam invokeParam;
    private ImagePickAdapter imagePickAdapter;
    private ArrayList<TImage> pickedImages;
    private TakePhoto takePhoto;
    /**
     * Cap on selected images, given to the adapter and used to size each pick, e.g. with 1 image
     * chosen the picker is asked for 3 - 1 = 2.
     */
    private int maxPickCount = 3;
    /**
     * onItemClick treats this position as the add tile rather than an index into pickedImages; -1
     * can never be a valid list index.
     */
    public static final int addPosition = -1;//添加图片位置标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding must come before the init methods because both dereference the bound
        // RecyclerViews.
        ButterKnife.bind(this);
        initFeedbackList();
        initPickList();
    }

    private void initFeedbackList() {
        feedbackList = new ArrayList<>();
        feedbackAdapter = new FeedbackAdapter(feedbackList);
        rclFeedback.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rclFeedback.setAdapter(feedbackAdapter);
    }

    private void initPickList() {
        pickedImages = new ArrayList<>();
        imagePickAdapter = new ImagePickAdapter(this, pickedImages, maxPickCount);
        imagePickAdapter.setOnItemClickListener(this);
        // Thumbnails run in a horizontal strip; setHasFixedSize tells RecyclerView that adapter
        // changes don't alter the view's own size.
        rclPick.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rclPick.setHasFixedSize(true);
        rclPick.setAdapter(imagePickAdapter);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Appends the newly chosen images to those already picked, then passes the whole list back
        // to the adapter so the strip shows them.
        ArrayList<TImage> images = result.getImages();
        pickedImages.addAll(images);
        imagePickAdapter.setData(pickedImages);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancellations are only logged; pickedImages stays as it was.
        LogUtils.i(tag, "takeFail：" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.i(tag, "takeCancel：");
    }

    /**
     * Called right before each multi-pick, so these options are set on the TakePhoto instance used
     * for that pick.
     */
    private void configureTakePhoto() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        getTakePhoto().setTakePhotoOptions((builder.create()));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its own state into the bundle before the activity saves the rest.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding lets TakePhoto turn the picker's result into a call to takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the TakePhoto method about to run; only a WAIT result
        // keeps the call for later replay.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type and lets PermissionManager act on the
        // saved invokeParam with it.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        // Creates the TakePhoto once per activity; the proxy from TakePhotoInvocationHandler
        // routes calls through this activity's invoke before they reach TakePhotoImpl.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position addPosition opens the multi-picker for the free slots; any other position is an
        // index into pickedImages, and only a click on the delete icon acts on it.
        switch (position) {
            case addPosition://添加图片
                configureTakePhoto();
                getTakePhoto().onPickMultiple(maxPickCount - pickedImages.size());
                break;
            default:
                LogUtils.d(tag, "view.getId()= " + view.getId());
                switch (view.getId()) {
                    case R.id.iv_del://移除已选的图片
                        // position is an int, so this removes by index, shifting later images down
                        // one place.
                        pickedImages.remove(position);
                        imagePickAdapter.setData(pickedImages);
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_send:
                // Opinion is checked before phone, so with both empty only the opinion prompt
                // shows; submitFeedback runs only when both are non-empty.
                if (TextUtils.isEmpty(edtOpinion.getText().toString())) {
                    ToastUtils.show(this, getString(R.string.input_info_again));
                } else if (TextUtils.isEmpty(edtPhone.getText().toString())) {
                    ToastUtils.show(this, getString(R.string.input_info2_again));
                } else {
                    submitFeedback();
                }
                break;
        }
    }

    private void submitFeedback() {
        // Both branches post content and contact. When images are picked, the request also carries
        // each image's original file under "file". In both branches the inputs are cleared and
        // addAutoReply is called only when the response status is "1".
        final String opinion = edtOpinion.getText().toString();
        final String phone = edtPhone.getText().toString();
        if (pickedImages.size() > 0) {
            ArrayList<File> files = new ArrayList<>();
            // Uploads the file at each image's original path, not any processed copy.
            for (TImage image : pickedImages) files.add(new File(image.getOriginalPath()));
            com.lzy.okgo.OkGo.post("http://api.example/api/fb/add").params("content", opinion).params("contact", phone).addFileParams("file", files)
                    .execute(new StringCallback() {

                        @Override
                        public void onBefore(BaseRequest progress) {
                            super.onBefore(progress);
                            showLoading();
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            BaseBean baseBean = JsonUtils.fromJson(s, BaseBean.class);
                            // Any status other than "1" leaves the typed text and picked images in
                            // place for another try.
                            if (baseBean.status.equals("1")) {
                                feedbackList.add(new Feedback(1, opinion));
                                // Each image becomes its own type 3 row after the type 1 opinion
                                // row, e.g. an opinion with two images adds three rows.
                                for (TImage image : pickedImages) feedbackList.add(new Feedback(3, image.getOriginalPath()));
                                feedbackAdapter.notifyDataSetChanged();
                                edtOpinion.setText("");
                                edtPhone.setText("");
                                // Clearing after the paths were copied into feedbackList frees all
                                // pick slots for the next message.
                                pickedImages.clear();
                                imagePickAdapter.setData(pickedImages);
                                addAutoReply();
                                rclFeedback.smoothScrollToPosition(feedbackList.size());
                            }
                        }

                        @Override
                        public void onAfter(@Nullable String s, @Nullable Exception e) {
                            super.onAfter(s, e);
                            hideLoading();
                        }
                    });
        } else {
            com.lzy.okgo.OkGo.post("http://api.example/api/fb/add").params("content", opinion).params("contact", phone)
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(BaseRequest progress) {
                            super.onBefore(progress);
                            showLoading();
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            BaseBean baseBean = JsonUtils.fromJson(s, BaseBean.class);
                            if (baseBean.status.equals("1")) {
                                // addAutoReply is called here before the opinion row is added, but
                                // its 2000 ms delay still puts the opinion row first.
                                edtOpinion.setText("");
                                edtPhone.setText("");
                                addAutoReply();
                                feedbackList.add(new Feedback(1, opinion));
                                feedbackAdapter.notifyDataSetChanged();
                                rclFeedback.smoothScrollToPosition(feedbackList.size());
                            }
                        }

                        @Override
                        public void onAfter(@Nullable String s, @Nullable Exception e) {
                            super.onAfter(s, e);
                            hideLoading();
                        }
                    });
        }
    }

    private void addAutoReply() {
        // new Handler() uses the looper of the calling thread; after 2000 ms a type 2 row with
        // empty text is appended and the list scrolls toward it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                feedbackList.add(new Feedback(2, ""));
                feedbackAdapter.notifyDataSetChanged();
                rclFeedback.smoothScrollToPosition(feedbackList.size());
            }
        }, 2000);
    }

}
