package com.zaldelor.duanhuangye;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.zaldelor.duanhuangye.bean.User;
import com.zaldelor.duanhuangye.db.Push;
import com.zaldelor.duanhuangye.utils.JsonUtils;
import com.zaldelor.duanhuangye.utils.SpUtils;

import org.litepal.LitePal;

import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * Application: app context, the logged-in user (getInstance()), the playing video, and the set-up of
 * OkGo, LitePal and the push handler.
 */
public class MyApp extends Application {
    private static final String USER_KEY = "user";
    /**
     * Set in onCreate, so getAppContext returns null before the Application has started.
     */
    public static MyApp instance;
    /**
     * Holds the player that is playing, or null; MainActivity clears it on every tab switch.
     */
    public JCVideoPlayer videoPlayer;

    private static final UserStore USER_STORE = new UserStore();

    /**
     * The logged-in user's store. It is not the Application itself: the host framework's
     * Context.getUser() (returning a UserHandle) leaves no room for a User getUser() on MyApp.
     */
    public static UserStore getInstance() {
        return USER_STORE;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // OkGo and LitePal are set up here, before any activity sends a request or runs a query.
        OkGo.init(this);
        LitePal.initialize(this);
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                Map<String, String> extra = msg.extra;
                Push push = new Push();
                push.title = msg.title;
                push.content = msg.text;
                // A missing key leaves its field null.
                push.pic = extra.get("pic");
                push.type = extra.get("type");
                push.nid = extra.get("nid");
                push.playUrl = extra.get("playUrl");
                // The time the message was received, in milliseconds since the epoch.
                push.time = System.currentTimeMillis();
                push.save();
            }
        });
    }

    /** The logged-in user, kept in preferences as JSON. */
    public static class UserStore {

        /** null when logged out. */
        public User getUser() {
            String json = SpUtils.getString(USER_KEY, "");
            // An empty string means logged out, which is what clearUser writes.
            return json.isEmpty() ? null : JsonUtils.fromJson(json, User.class);
        }

        public void setUser(User user) {
            SpUtils.putString(USER_KEY, new Gson().toJson(user));
        }

        public void clearUser() {
            // The value is written as "" rather than removed, and getUser reads "" as logged out.
            SpUtils.putString(USER_KEY, "");
        }
    }
}
