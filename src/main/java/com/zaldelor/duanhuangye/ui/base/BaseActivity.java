/*
 * Sets up a shared screen frame. It locks the screen to portrait and makes the status bar
 * translucent and tinted. It starts analytics and push, picks a font-size theme from a stored
 * setting and installs a custom inflater factory before inflating a shared layout with a title
 * bar. The setContentView overrides put subclass layouts into that layout's content container,
 * below the title bar. While alive, the activity is registered on the default EventBus and
 * reapplies the theme to its whole view tree when a code 1 message arrives.
 */
package com.zaldelor.duanhuangye.ui.base;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zaldelor.duanhuangye.R;
import com.zaldelor.duanhuangye.bean.MessageEvent;
import com.zaldelor.duanhuangye.theme.colorUi.ThemeLayoutFactory;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeApplier;
import com.zaldelor.duanhuangye.theme.colorUi.util.ThemeHelper;
import com.zaldelor.duanhuangye.ui.widget.LoadingDialog;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set by initViews during onCreate; the setContentView overrides depend on it, so subclasses
     * may call them only after super.onCreate has run.
     */
    private FrameLayout contentContainer;
    /**
     * Created in onCreate just before the first setStatusBarColor call, which relies on it.
     */
    private SystemBarTintManager tintHelper;
    RelativeLayout titleBar;
    /**
     * Built once per activity at the end of onCreate; showLoading and hideLoading reuse this one
     * instance.
     */
    private LoadingDialog loadingDialog;
    private String tag = "BaseActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏

        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, hence the guard; the tint manager
        // then draws its color behind the translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        MobclickAgent.setScenarioType(BaseActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(false);
        PushAgent.getInstance(BaseActivity.this).onAppStart();
        tintHelper = new SystemBarTintManager(this);
        tintHelper.setStatusBarTintEnabled(true);
        setStatusBarColor(R.color.bg_person);
        // Paired with the unregister in onDestroy; while registered, onEventReceived receives
        // posts on the main thread.
        EventBus.getDefault().register(this);//注册eventbus

        //设置主题
        if (ThemeHelper.getInt("fontSize", 6) == 3) {     //小
            // Stored size 3 selects the small theme and 5 the big one; any other value, including
            // the default 6 when nothing is stored, falls to the middle theme.
            setTheme(R.style.Theme_Small);
        } else if (ThemeHelper.getInt("fontSize", 6) == 5) { //大
            setTheme(R.style.Theme_Big);
        } else {//中
            setTheme(R.style.Theme_Middle);
        }

        // Runs before initViews so the shared layout and every later subclass layout are inflated
        // through ThemeLayoutFactory; views inflated earlier would not pass through it.
        installThemeFactory();

        //初始化界面
        initViews();

        //初始化LoadingDialog
        initLoadingDialog();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is set or cleared, leaving other window flags as they
        // were; the changed attributes take effect once written back with setAttributes.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    private void initViews() {
        // Calls the superclass version because this class's own override would try to add the
        // layout to contentContainer, which is still null at this point.
        super.setContentView(R.layout.baseactivity_layout);
        contentContainer = (FrameLayout) findViewById(R.id.layout_content);
        titleBar = (RelativeLayout) findViewById(R.id.rl_dingbu);

    }

    /**
     * Takes a color resource id, not a color value.
     */
    protected void setStatusBarColor(int color) {
        tintHelper.setStatusBarTintResource(color);
    }

    protected void setTitleBarBackground(int res) {
        titleBar.setBackgroundResource(res);
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Earlier content is removed so that a second call replaces the subclass layout.
        // onContentChanged is called by hand because the views go into the container directly, not
        // through the window's setContentView.
        contentContainer.removeAllViews();
        View.inflate(this, layoutResID, contentContainer);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);
        onContentChanged();
    }


    /**
     * Any failure, such as the private field being absent, is only printed, and the inflater keeps
     * whatever factory it already had.
     */
    public void installThemeFactory() {

        LayoutInflater inflater = getLayoutInflater();
        try {
            // reset mFactorySet so that a new factory can be installed on this inflater
            Field field;
            field = LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.set(inflater, false);
            LayoutInflaterCompat.setFactory(inflater, new ThemeLayoutFactory(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(MessageEvent messageEvent) {
        // Null events and any code other than 1 are ignored; code 1 reapplies the current theme to
        // the existing decor view in place.
        if (messageEvent != null && messageEvent.getCode() == 1) {
            ThemeApplier.apply(getWindow().getDecorView(), getTheme());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library sees when this screen starts
        // and stops being in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initLoadingDialog(){
        // Not cancelable, so only hideLoading closes it.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setCancelable(false)
                .setView(R.layout.dialog_loading)
                .setHeightDimen(R.dimen.dialog_loginerror_height)
                .setWidthDimen(R.dimen.dialog_loginerror_width)
                .setStyle(R.style.Dialog)
                .build();
    }

    public void showLoading(){
        loadingDialog.show();
    }

    public void hideLoading(){
        loadingDialog.dismiss();
    }

    /**
     * Equivalent to hideTitleBar when passed false.
     */
    protected void setTitleBarVisible(boolean visible){
        if(visible){
            titleBar.setVisibility(View.VISIBLE);
        }else {
            titleBar.setVisibility(View.GONE);
        }
    }
}
