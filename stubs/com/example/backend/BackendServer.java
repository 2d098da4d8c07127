// Stand-in for the app's backend (api.example, backend.example, server.example), its web and media hosts
// (share.example, web.example, promo.example, shop.example, media.example) and the ad SDK's DSP
// (dsp.brand.feedads.example): a plain JDK HttpServer on loopback, reached through the JVM's http proxy
// properties, routing on the path whatever the host. State lives in memory, seeded from seed.json beside this
// class; writes change it. Sign-in is a plain stand-in: it cannot read the RSA `data`, so it trusts `mobile`.
package com.example.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * While down is set, every request gets 503. Otherwise its query, form or multipart fields are
 * merged into one map, with multipart files in a second map, and route runs under the server's
 * lock, so every change to the lists and counters is serialised. route returns a JSON value sent
 * as 200, null for a 404, or the byte[] that file has already written. Identity rides on a sid
 * cookie: sessionOrNew creates anonymous sessions, signIn puts a uid on one, and until then the
 * paths in needsLogin answer with a login-first failure. start points the JVM's http proxy at this
 * server, so it must run before the client's HTTP traffic.
 */
public class BackendServer {
    public static final String MEDIA = "http://media.example/";
    public static final String DSP = "http://dsp.brand.feedads.example/";
    /** Review state of an approved upload: the text of the app's R.string.across. */
    public static final String ACROSS = "审核通过";
    static final String LOGIN_FIRST = "请先登录";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer instance;

    public static class User { public String uid, mobile, nickname, img; }
    public static class Article { public String nid, title, time, author, content; public List<String> imgs, recs; }
    /** A recommended item that is an ad (type >= 2). */
    public static class Rec { public String nid, title, time, author, url, downloadUrl; public int type; public List<String> imgs; }
    /** A home-feed post: type 1 text, 2 picture, 3 video. */
    public static class Post {
        public int id, type;
        public String uid, content, create_time, void_name_path = "";
        public List<String> image_name_path = new ArrayList<>();
    }
    /** A channel video (type 1) or ad row (type 2); ncid 0 = a user's upload outside the channels. */
    public static class Video {
        public String nid, title, url, author, time, uid, status = ACROSS;
        public int ncid, type, nuid, reads;
        public List<String> imgs;
    }
    /** kind "0" article comment, "1" video comment, "2" home-feed post comment (nid = post id). */
    public static class Comment {
        public String cmid, kind, nid, uid, content, createTime;
        public int likes;
        public Set<String> likers = new HashSet<>();
    }
    /** kind "0" article, "1" video. */
    public static class Collect { public String uid, nid, kind; }
    /** uid is set while an account is signed in; served = feed posts already sent. */
    public static class Session { public String uid; public Set<String> served = new HashSet<>(); }

    static class Seed {
        List<User> users; List<Article> articles; List<Rec> recAds; List<Post> posts; List<JsonObject> channels;
        List<Video> videos; List<Comment> comments; List<Collect> collects;
        List<JsonObject> startAds, medals, notifications, versions, shop, dspAds;
    }

    public final List<User> users;
    public final List<Article> articles;
    public final List<Rec> recAds;
    public final List<Post> posts;
    public final List<JsonObject> channels, startAds, medals, notifications, versions, shop, dspAds;
    public final List<Video> videos;
    public final List<Comment> comments;
    public final List<Collect> collects;
    public final Map<String, Session> sessions = new HashMap<>();
    public final Set<String> devices = new HashSet<>();
    /** Counters: ad clicks by nid, shares by uid, reads by nid. */
    public final Map<String, Integer> adClicks = new HashMap<>(), shares = new HashMap<>(), reads = new HashMap<>();
    public final List<Map<String, String>> feedback = new ArrayList<>(), reports = new ArrayList<>();
    /** DSP logs: the query params of each impression and click. */
    public final List<Map<String, String>> impressions = new ArrayList<>(), clicks = new ArrayList<>();
    /** Uploaded disclosure files by nid, served at MEDIA + "up/<nid>.mp4". */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** When true the DSP answers no fill. */
    public volatile boolean dspNoFill;
    /** When true every request fails with 503, as an unreachable backend would. */
    public volatile boolean down;
    /** When true the device login (/api/l/sll) answers status 0. */
    public volatile boolean refuseDevices;
    private final HttpServer server;
    private final Random random = new Random();
    private int nextId = 1000, dspServed;

    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        return instance;
    }

    private BackendServer() throws IOException, InterruptedException {
        Seed s;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            s = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        users = s.users; articles = s.articles; recAds = s.recAds; posts = s.posts; channels = s.channels;
        videos = s.videos; comments = s.comments; collects = s.collects; startAds = s.startAds; medals = s.medals;
        notifications = s.notifications; versions = s.versions; shop = s.shop; dspAds = s.dspAds;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread so that the server's dispatcher thread (which inherits it) never keeps the JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (down) {
                send(ex, 503, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            query(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, p, files);
            else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) query(new String(body, StandardCharsets.UTF_8), p);
            Object res;
            synchronized (this) {
                res = route(ex, ex.getRequestURI().getPath(), p, files, body);
            }
            if (res instanceof byte[]) return;
            if (res == null) send(ex, 404, "application/json;charset=utf-8", GSON.toJson(fail("not found")).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    /** Serves a file beside this class (or the given bytes); returns a byte[] marker, or null when there is none. */
    private static Object file(HttpExchange ex, String name, byte[] data) throws IOException {
        if (data == null) {
            if (!name.matches("[\\w-]+\\.(png|gif|mp4|apk|html)")) return null;
            try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
                if (in == null) return null;
                data = in.readAllBytes();
            }
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("apk") ? "application/vnd.android.package-archive" : "text/html;charset=utf-8";
        send(ex, 200, type, data);
        return data;
    }

    private static void query(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] b, String ct, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delim = ("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int start = i + delim.length, next = indexOf(b, delim, start), headEnd = indexOf(b, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                // several files under one name: their names are listed and their bytes joined
                files.merge(name, value, (a, c) -> ByteBuffer.allocate(a.length + c.length).put(a).put(c).array());
                p.merge(name, fileName, (a, c) -> a + ", " + c);
            } else if (name != null) {
                p.put(name, new String(value, StandardCharsets.UTF_8));
            }
            i = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = from; i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- JSON helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return obj("status", 1, "msg", "ok", "data", data);
    }

    static Map<String, Object> done(String msg) {
        return obj("status", 1, "msg", msg);
    }

    static Map<String, Object> fail(String msg) {
        return obj("status", 0, "msg", msg);
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * 10);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- identity ----

    private Session session(HttpExchange ex) {
        String c = ex.getRequestHeaders().getFirst("Cookie");
        if (c != null) for (String part : c.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("sid") && sessions.containsKey(kv[1])) return sessions.get(kv[1]);
        }
        return null;
    }

    private Session sessionOrNew(HttpExchange ex) {
        Session s = session(ex);
        if (s != null) return s;
        String sid = UUID.randomUUID().toString().replace("-", "");
        s = new Session();
        sessions.put(sid, s);
        ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        return s;
    }

    /** The signed-in user of the request, or null. */
    private User me(HttpExchange ex) {
        Session s = session(ex);
        return s == null || s.uid == null ? null : user(s.uid, null);
    }

    private Map<String, Object> signIn(HttpExchange ex, User u, String msg) {
        sessionOrNew(ex).uid = u.uid;
        return obj("status", 1, "msg", msg, "data", obj("uid", u.uid, "nickname", u.nickname, "img", u.img));
    }

    // ---- lookups ----

    public User user(String uid, String mobile) {
        for (User u : users) if (u.uid.equals(uid) || u.mobile.equals(mobile)) return u;
        return null;
    }

    public Article article(String nid) {
        for (Article a : articles) if (a.nid.equals(nid)) return a;
        return null;
    }

    public Video video(String nid) {
        for (Video v : videos) if (v.nid.equals(nid)) return v;
        return null;
    }

    public Comment comment(String cmid) {
        for (Comment c : comments) if (c.cmid.equals(cmid)) return c;
        return null;
    }

    private Post post(String id) {
        for (Post x : posts) if (String.valueOf(x.id).equals(id)) return x;
        return null;
    }

    /** Comments on one target, newest first. */
    private List<Comment> commentsOf(String nid, String kind) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.nid.equals(nid) && c.kind.equals(kind)) out.add(0, c);
        return out;
    }

    private boolean collected(User me, String nid) {
        if (me != null) for (Collect c : collects) if (c.uid.equals(me.uid) && c.nid.equals(nid)) return true;
        return false;
    }

    private String nickname(String uid) {
        User u = user(uid, null);
        return u == null ? "" : u.nickname;
    }

    private String avatar(String uid) {
        User u = user(uid, null);
        return u == null ? MEDIA + "avatar.png" : u.img;
    }

    private static void count(Map<String, Integer> m, String key) {
        m.merge(String.valueOf(key), 1, Integer::sum);
    }

    // ---- views ----

    private Map<String, Object> commentView(Comment c, User me) {
        return obj("cmid", c.cmid, "uid", c.uid, "nickname", nickname(c.uid), "img", avatar(c.uid), "content", c.content,
                "createTime", c.createTime, "isLikes", me != null && c.likers.contains(me.uid) ? "1" : "0",
                "likes", String.valueOf(c.likes + c.likers.size()));
    }

    private List<Object> commentPage(String nid, String kind, int page, User me) {
        List<Object> out = new ArrayList<>();
        for (Comment c : page(commentsOf(nid, kind), page)) out.add(commentView(c, me));
        return out;
    }

    private Map<String, Object> videoView(Video v, User me) {
        List<Object> nci = new ArrayList<>();
        for (Comment c : commentsOf(v.nid, "1")) if (nci.size() < 2) nci.add(obj("userName", nickname(c.uid), "content", c.content));
        return obj("nid", v.nid, "url", v.url, "title", v.title, "time", v.time, "type", v.type, "isCollect", collected(me, v.nid),
                "imgs", v.imgs, "author", v.author, "commentNum", String.valueOf(commentsOf(v.nid, "1").size()),
                "readNum", (v.reads + reads.getOrDefault(v.nid, 0)) + "次播放", "nci", nci, "status", v.status,
                "nuid", String.valueOf(v.nuid));
    }

    private Map<String, Object> postView(Post x) {
        return obj("id", x.id, "type", x.type, "content", x.content, "nickname", nickname(x.uid), "profile_pic_path", avatar(x.uid),
                "create_time", x.create_time, "image_name_path", x.image_name_path, "void_name_path", x.void_name_path);
    }

    private Map<String, Object> recView(String nid) {
        Article a = article(nid);
        if (a != null) return obj("nid", a.nid, "type", 0, "title", a.title, "time", a.time, "author", a.author, "imgs", a.imgs,
                "url", "", "commentNum", String.valueOf(commentsOf(a.nid, "0").size()));
        for (Rec r : recAds) if (r.nid.equals(nid)) return obj("nid", r.nid, "type", r.type, "title", r.title, "time", r.time,
                "author", r.author, "imgs", r.imgs, "url", r.url, "downloadUrl", r.downloadUrl, "commentNum", "0");
        return null;
    }

    /**
     * Home feed of one tab (0 = all posts, 1 = text, 2 = pictures), newest first. The client prepends page 1 on every
     * refresh, so a known session gets each post once: every page holds the next 10 posts it has not been sent yet
     * (an empty page 1 = "no update"). A request without a session gets plain offset paging and a new session.
     */
    private Map<String, Object> feed(HttpExchange ex, int tab, int page) {
        List<Post> all = new ArrayList<>();
        for (Post x : posts) if (tab == 0 || x.type == tab) all.add(x);
        Session s = session(ex);
        List<Post> out;
        if (s == null) {
            s = sessionOrNew(ex);
            out = page(all, page);
        } else {
            out = new ArrayList<>();
            for (Post x : all) if (out.size() < 10 && !s.served.contains(tab + ":" + x.id)) out.add(x);
        }
        List<Object> data = new ArrayList<>();
        for (Post x : out) {
            s.served.add(tab + ":" + x.id);
            data.add(postView(x));
        }
        return ok(data);
    }

    private List<Object> collectPage(String uid, String kind, int page) {
        List<Object> all = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            Collect c = collects.get(i);
            if (!c.uid.equals(uid) || !c.kind.equals(kind)) continue;
            Article a = kind.equals("0") ? article(c.nid) : null;
            Video v = kind.equals("1") ? video(c.nid) : null;
            if (a != null) all.add(obj("nid", a.nid, "title", a.title, "img1", a.imgs.isEmpty() ? "" : a.imgs.get(0), "time", a.time));
            if (v != null) all.add(obj("nid", v.nid, "url", v.url, "title", v.title, "img", v.imgs.get(0)));
        }
        return page(all, page);
    }

    private void deleteVideo(Video v) {
        videos.remove(v);
        uploads.remove(v.nid);
        collects.removeIf(c -> c.nid.equals(v.nid));
        comments.removeIf(c -> c.nid.equals(v.nid) && c.kind.equals("1"));
    }

    private Map<String, Object> addComment(User me, String nid, String kind, String content) {
        Comment c = new Comment();
        c.cmid = newId(); c.kind = kind; c.nid = nid; c.uid = me.uid; c.content = content; c.createTime = now();
        comments.add(c);
        return obj("status", 1, "msg", "评论成功", "data", c.cmid);
    }

    // ---- routes ----

    private Object route(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files, byte[] body) throws IOException {
        User me = me(ex);
        String nid = p.get("nid");
        int page = num(p, "page", 1);
        switch (path) {
            // start-up and device
            case "/api/ad/getStartAdsRand":
                return ok(startAds.isEmpty() ? obj("img", "无广告", "url", "", "said", "") : startAds.get(random.nextInt(startAds.size())));
            case "/api/ad/addClick":
                count(adClicks, nid);
                return done("ok");
            case "/api/l/sll":
                if (refuseDevices) return fail("登录失败");
                sessionOrNew(ex);
                devices.add(p.get("unique"));
                return done("ok");
            // account
            case "/api/u/eu":
                return user(null, p.get("mobile")) == null ? done("该手机号未注册") : fail("该手机号已注册");
            case "/api/u/rp":
                // the new password travels RSA-encrypted; the SMS check has proved the phone, so only a clear mobile is checked
                return p.containsKey("mobile") && user(null, p.get("mobile")) == null ? fail("该手机号未注册") : done("密码已重置");
            case "/api/u/login": {
                User u = user(null, p.get("mobile"));
                return u == null ? fail("该手机号未注册") : signIn(ex, u, "登录成功");
            }
            case "/api/u/reg": {
                String mobile = p.get("mobile");
                if (mobile == null || mobile.isEmpty() || user(null, mobile) != null) return fail("该手机号已注册");
                User u = new User();
                u.uid = newId(); u.mobile = mobile; u.img = MEDIA + "avatar.png";
                u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
                users.add(u);
                return signIn(ex, u, "注册成功");
            }
            case "/api/u/lo": {
                Session s = session(ex);
                if (s != null) s.uid = null;
                return done("已退出登录");
            }
            case "/api/m/loadUserMedal": {
                List<Object> out = new ArrayList<>();
                for (JsonObject m : medals) if (m.get("uid").getAsString().equals(p.get("uid"))) out.add(m);
                return ok(out);
            }
            case "/api/av/gv":
                return ok(versions);
            case "/api/fb/add": {
                byte[] f = files.get("file");
                feedback.add(new HashMap<>(Map.of("uid", me == null ? "" : me.uid, "content", p.getOrDefault("content", ""),
                        "contact", p.getOrDefault("contact", ""), "file", f == null ? "" : p.get("file") + " (" + f.length + " bytes)")));
                return done("感谢您的反馈");
            }
            case "/api/n/report":
                reports.add(new HashMap<>(Map.of("uid", me == null ? "" : me.uid, "nid", String.valueOf(nid))));
                return done("举报成功");
            case "/api/n/snr":
                count(reads, nid);
                return done("ok");
            case "/api/notify/getAll":
                return ok(notifications);
            // articles
            case "/api/n/gndHTML": {
                Article a = article(nid);
                if (a == null) return fail("文章不存在");
                List<Object> recs = new ArrayList<>();
                for (String r : a.recs) if (recView(r) != null) recs.add(recView(r));
                return ok(obj("title", a.title, "time", a.time, "author", a.author, "content", a.content, "recommandNews", recs,
                        "commentNum", String.valueOf(commentsOf(nid, "0").size()), "isCollect", collected(me, nid),
                        "comments", commentPage(nid, "0", page, me)));
            }
            // home feed and channels
            case "/api/content/get_top_content_list":
                return feed(ex, 0, page);
            case "/api/content/get_content_list":
                return feed(ex, num(p, "type", 1), page);
            case "/api/content/get_comment_list": {
                List<Object> out = new ArrayList<>();
                int size = num(p, "page_size", 10), from = (page - 1) * size;
                List<Comment> all = commentsOf(p.get("id"), "2");
                for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) {
                    Comment c = all.get(i);
                    out.add(obj("nickname", nickname(c.uid), "content", c.content, "create_time", c.createTime, "profile_pic", avatar(c.uid)));
                }
                return ok(out);
            }
            case "/api/cn/loadClassifies":
                return ok(channels);
            case "/api/video/list": {
                List<Object> out = new ArrayList<>();
                for (Video v : videos) if (v.ncid != 0 && v.ncid == num(p, "ncid", -1)) out.add(videoView(v, me));
                return ok(page(out, page));
            }
            case "/api/video/gvd": {
                Video v = video(nid);
                if (v == null) return fail("视频不存在");
                List<Object> recs = new ArrayList<>();
                for (Video o : videos) if (recs.size() < 3 && v.ncid != 0 && o.ncid == v.ncid && o.type == 1 && o != v)
                    recs.add(obj("nid", o.nid, "title", o.title, "time", o.time, "imgs", o.imgs, "type", o.type, "url", o.url));
                if (!recAds.isEmpty()) recs.add(recView(recAds.get(0).nid));
                return ok(obj("title", v.title, "time", v.time, "url", v.url, "commentNum", String.valueOf(commentsOf(nid, "1").size()),
                        "isCollect", collected(me, nid), "recommandNews", recs, "comments", commentPage(nid, "1", page, me)));
            }
            case "/api/clct/loadOtherCollect":
                return ok(collectPage(String.valueOf(p.get("uid")), "0", page));
            case "/api/clct/loadOtherVideoCollect":
                return ok(collectPage(String.valueOf(p.get("uid")), "1", page));
            case "/api/shop/list":
                return ok(page(shop, page));
            // the ad SDK's DSP
            case "/ldsbid": {
                JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonArray templates = req.has("templates") ? req.getAsJsonArray("templates") : new JsonArray();
                if (dspNoFill || templates.size() == 0 || dspAds.isEmpty()) return obj("status", 1);
                JsonObject ad = dspAds.get(dspServed++ % dspAds.size());
                String adid = ad.get("adid").getAsString();
                String q = "?pvid=" + URLEncoder.encode(req.has("pvid") ? req.get("pvid").getAsString() : "", StandardCharsets.UTF_8) + "&adid=" + adid;
                return obj("status", 0, "adinfo", obj("templateid", templates.get(0).getAsInt(), "title", ad.get("title").getAsString(),
                        "client", ad.get("client").getAsString(), "imglist", Collections.singletonList(ad.get("img").getAsString()),
                        "link", DSP + "click" + q, "iurl", DSP + "imp" + q));
            }
            case "/imp":
                impressions.add(p);
                return file(ex, "imp.html", new byte[0]);
            case "/click":
                clicks.add(p);
                return file(ex, "ad.html", null);
            // pages
            case "/rd/fx.html":
            case "/rd/spfx.html":
                return file(ex, "share.html", null);
            case "/gywm/index.html":
                return file(ex, "about.html", null);
            case "/rd/huodong/index.html":
                return file(ex, "lottery.html", null);
            case "/item":
                return file(ex, "shop.html", null);
        }
        if (path.startsWith("/up/")) {
            String id = path.substring(4).replace(".mp4", "");
            return uploads.containsKey(id) ? file(ex, "up.mp4", uploads.get(id)) : null;
        }
        if (!path.startsWith("/api/")) return file(ex, path.substring(path.lastIndexOf('/') + 1), null);
        return me == null ? (needsLogin(path) ? fail(LOGIN_FIRST) : null) : userRoute(ex, path, p, files, me, nid, page);
    }

    private static boolean needsLogin(String path) {
        return Arrays.asList("/api/u/update", "/api/u/share", "/api/u/getComments", "/api/cm/addComment", "/api/cm/like",
                "/api/cm/dislike", "/api/cm/deleteComment", "/api/clct/addCollect", "/api/clct/addVideoCollect",
                "/api/clct/deleteCollect", "/api/clct/loadCollect", "/api/clct/loadVideoCollect", "/api/video/getUserVideo",
                "/api/video/deleteUserVideo", "/api/video/upload", "/api/n/dnl", "/api/content/add_comment").contains(path);
    }

    /** Routes that need a signed-in user (me != null). */
    private Object userRoute(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files, User me, String nid, int page) {
        switch (path) {
            case "/api/u/update": {
                String nickname = p.get("nickname");
                if (nickname == null || nickname.trim().isEmpty()) return fail("昵称不能为空");
                me.nickname = nickname.trim();
                return signIn(ex, me, "修改成功");
            }
            case "/api/u/share":
                count(shares, me.uid);
                return done("分享成功");
            case "/api/u/getComments": {
                List<Object> all = new ArrayList<>();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    Comment c = comments.get(i);
                    if (!c.uid.equals(me.uid) || c.kind.equals("2")) continue;
                    Video v = c.kind.equals("1") ? video(c.nid) : null;
                    Article a = c.kind.equals("0") ? article(c.nid) : null;
                    all.add(obj("type", c.kind, "playUrl", v == null ? "" : v.url, "nid", c.nid, "cid", c.cmid, "content", c.content,
                            "title", v != null ? v.title : a != null ? a.title : "", "createTime", c.createTime));
                }
                return ok(page(all, page));
            }
            case "/api/cm/addComment": {
                String kind = "1".equals(p.get("type")) ? "1" : "0";
                if (kind.equals("1") ? video(nid) == null : article(nid) == null) return fail("内容不存在");
                String content = p.getOrDefault("content", "").trim();
                return content.isEmpty() ? fail("评论内容不能为空") : addComment(me, nid, kind, content);
            }
            case "/api/content/add_comment": {
                String content = p.getOrDefault("content", "").trim();
                if (post(p.get("id")) == null) return fail("内容不存在");
                return content.isEmpty() ? fail("评论内容不能为空") : addComment(me, p.get("id"), "2", content);
            }
            case "/api/cm/like":
            case "/api/cm/dislike": {
                Comment c = comment(p.get("cid"));
                if (c == null) return fail("评论不存在");
                if (path.equals("/api/cm/like")) c.likers.add(me.uid);
                else c.likers.remove(me.uid);
                return done("ok");
            }
            case "/api/cm/deleteComment": {
                Comment c = comment(p.get("cid"));
                if (c == null || !c.uid.equals(me.uid)) return fail("无权删除");
                comments.remove(c);
                return done("删除成功");
            }
            case "/api/clct/addCollect":
            case "/api/clct/addVideoCollect": {
                String kind = path.equals("/api/clct/addCollect") ? "0" : "1";
                if (kind.equals("0") ? article(nid) == null : video(nid) == null) return fail("内容不存在");
                if (!collected(me, nid)) {
                    Collect c = new Collect();
                    c.uid = me.uid; c.nid = nid; c.kind = kind;
                    collects.add(c);
                }
                return done("收藏成功");
            }
            case "/api/clct/deleteCollect":
                collects.removeIf(c -> c.uid.equals(me.uid) && c.nid.equals(nid));
                return done("已取消收藏");
            case "/api/clct/loadCollect":
                return ok(collectPage(me.uid, "0", page));
            case "/api/clct/loadVideoCollect":
                return ok(collectPage(me.uid, "1", page));
            case "/api/video/getUserVideo": {
                List<Object> out = new ArrayList<>();
                for (Video v : videos) if (me.uid.equals(v.uid)) out.add(videoView(v, me));
                return ok(page(out, page));
            }
            case "/api/video/deleteUserVideo":
            case "/api/n/dnl": {
                for (Video v : videos) if (me.uid.equals(v.uid) && (path.equals("/api/n/dnl") ? v.nid.equals(nid) : v.nuid == num(p, "nuid", -1))) {
                    deleteVideo(v);
                    return done("删除成功");
                }
                return fail("无权删除");
            }
            case "/api/video/upload": {
                String title = p.getOrDefault("title", "").trim();
                byte[] f = files.get("file");
                if (title.isEmpty() || f == null) return fail("请填写标题并选择视频");
                Video v = new Video();
                v.nid = newId(); v.nuid = Integer.parseInt(v.nid); v.uid = me.uid; v.title = title; v.author = me.nickname;
                v.time = now(); v.type = 1; v.url = MEDIA + "up/" + v.nid + ".mp4"; v.imgs = Collections.singletonList(MEDIA + "thumb.png");
                videos.add(0, v);
                uploads.put(v.nid, f);
                return done("上传成功");
            }
        }
        return null;
    }
}
