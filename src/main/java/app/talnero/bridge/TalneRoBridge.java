/*
 * Connects an Android WebView that hosts HTML mini games to native device, account, payment and ad
 * services. Page script calls the @JavascriptInterface methods with a JSON string. Results come
 * back either as a returned JSON string or, more often, through a PageEventTask posted to the
 * WebView, which calls a talneRo.<event> function in the page. Each game ships as an asset archive
 * that prepareGame copies and unzips into the app's files directory under a hash of the game id
 * and app version; openGame then loads that folder's index.html and records the id so
 * openLastOrDefault can reopen it. Ad units are kept in activeAds by unit id, and the account and
 * pay listeners are optional; each native callback is turned into a page event.
 */
package app.talnero.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import net.lingala.zip4j.core.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class TalneRoBridge extends AdsCallbackAdapter implements SdkEventListener, PayNoticeListener {
    /**
     * Appended to the app's files directory by readLastOpen and saveLastOpen. The leading slash is
     * required because getAbsolutePath has no trailing separator. The file sits in the same gs
     * folder that prepareGame extracts games into.
     */
    public static String saveFilePath = "/gs/_airg_goh_.sav";
    /**
     * JSON key under which saveLastOpen stores, and readLastOpen reads, the id of the last opened
     * game.
     */
    public static String lastOpenKey = "lastOpen";
    /**
     * Handed to zip4j only when the extracted archive reports itself as encrypted.
     */
    public static String unzipPassword = "YOUR_ARCHIVE_PASSWORD";
    public static String logTag = "TalneRoNative";
    /**
     * Reported to the page as "version" by getSystemInfo, in place of the app's versionName.
     */
    public static String sdkVersion = "1.0.0";
    /**
     * Parent layout handed to the AdsFactory built in the constructor.
     */
    public FrameLayout container;

    /**
     * The single route for native-to-page events. It turns an event name and payload into a
     * javascript: URL, so ("onAdsLoad", {"unit_id":"b1"}) becomes
     * javascript:talneRo.onAdsLoad({"unit_id":"b1"}). Instances are posted with webView.post
     * because loadUrl must run on the UI thread.
     */
    public class PageEventTask implements Runnable {
        public String eventName;
        public JSONObject eventData;
        public PageEventTask(String _eventName, JSONObject _eventData) {
            this.eventName = _eventName;
            this.eventData = _eventData;
        }
        @Override
        public void run() {
            // JSONObject.toString yields a valid JavaScript object literal, so the payload is
            // passed as an object, not a string. A null eventData would throw here on the UI
            // thread.
            String cmd = "javascript:" + "talneRo." + this.eventName + "(" + this.eventData.toString() + ")";
            webView.loadUrl(cmd);
        }
    }

    public WebView webView;
    public AppCompatActivity activity;
    /**
     * baseUrl plus pagePath forms the web fallback used by openPageReview and by the text branch
     * of shareAppMessage.
     */
    public String baseUrl = "";
    public String pagePath = "";
    /**
     * shareAppMessage shares a generated link when this is non-empty, and otherwise shares an
     * image or the page URL.
     */
    public String miniGameId = "";
    /**
     * Filled from the package versionName and used as the version part of the extraction hash. A
     * new app version therefore maps every game to a new folder and forces a fresh extraction.
     */
    public String appVersion = "";
    public String packageName = "";
    public String channel = "";
    public AccountListener accountListener;
    public PayListener payListener;
    public AdsFactory adsFactory;
    /**
     * Map from unit id to live ad unit. The create methods fill it and destroyAd empties it;
     * setAdsFactory replaces it.
     */
    public Map<String, AdsUnit> activeAds;
    /**
     * openGame refuses to reopen the id held here, so loading the running game again is a no-op.
     */
    public String currentGameId = "";
    /**
     * Folder of the current game. It is used for loading index.html and for resolving share
     * images.
     */
    public String gameDir = "";
    /**
     * Fields are reset before setAdsFactory runs. activeAds is null at that point, so
     * destroyAllAds has nothing to destroy, and the call then installs the first factory and an
     * empty map. configureWebView runs last.
     */
    public TalneRoBridge(AppCompatActivity act, WebView wv, FrameLayout _container, String _baseUrl, String _channel) {
        //disable FileUriExposedExposure
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        pagePath = "";
        miniGameId = "";
        webView = wv;
        activity = act;
        baseUrl = _baseUrl;
        channel = _channel;
        accountListener = null;
        payListener = null;
        container = _container;
        activeAds = null;
        setAdsFactory(new AdsFactory(act, wv, _container));
        currentGameId = "";
        // If the package lookup fails, fixed fallback values are used so getSystemInfo and the
        // extraction hash still have strings to work with.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            packageName = packageInfo.packageName;
        }
        catch(Exception err) {
            appVersion = "1.0.0";
            packageName = "unknow";
        }
        configureWebView(wv);
    }

    public void setAccountListener(AccountListener listener) {
        accountListener = listener;
    }
    public void setPayListener(PayListener listener) {
        payListener = listener;
    }
    /**
     * destroyAllAds runs while adsFactory still points at the old factory, so each old unit is
     * destroyed by the factory that made it. Only after that is the new factory stored, with an
     * empty map.
     */
    public void setAdsFactory(AdsFactory factory) {
        //先把旧的销毁
        destroyAllAds();
        adsFactory = factory;
        activeAds = new ConcurrentHashMap<String, AdsUnit>();
    }
    public void setPagePath(String path) {
        pagePath = path;
    }

    /**
     * Reapplies the window setup, then forwards the launching intent's query parameters to the
     * page. For example, ...?lvl=3&src=ad becomes {"lvl":"3","src":"ad"}, with every value a
     * string. For a repeated key, getQueryParameter returns the first value. Without intent data
     * the page gets {}.
     */
    public void onAppShow() {
        // 更新全屏显示策略
        setupFullscreen();
        Uri uri = this.activity.getIntent().getData();
        JSONObject json = new JSONObject();
        if (uri != null) {
            //通过query获取具体的参数
            Set<String> params = uri.getQueryParameterNames();
            for (String key : params) {
                try {
                    json.put(key, uri.getQueryParameter(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.webView.post(new PageEventTask("onAppShow", json));
    }
    /**
     * The page always receives an empty object for this event.
     */
    public void onAppHide() {
        JSONObject json = new JSONObject();
        this.webView.post(new PageEventTask("onAppHide", json));
    }
    /**
     * Static entry used by the WebChromeClient console callbacks to decide whether to log.
     */
    public static boolean isDebugBuild(TalneRoBridge bridge) {
        return bridge.checkDebuggable();
    }

    /**
     * Returns the game folder, or null when the id is empty or extraction fails. Extraction
     * happens when index.html is missing or forceExtract is true. With forceExtract false and an
     * existing index.html, the folder is returned untouched.
     */
    public static String prepareGame(Activity act, String id, String version, boolean forceExtract) {
        String md5 = md5Hex(id, version);
        if (md5 == null) return null;
        // The trailing slash lets baseDir + md5 form the folder path directly.
        String baseDir = act.getFilesDir().getAbsolutePath() + "/gs/";
        String gameDir = baseDir + md5;
        String indexFile = gameDir + "/index.html";
        File gif = new File(indexFile);
        if (!(gif.exists() && !forceExtract)) {
            if (!extractGameArchive(act, id, baseDir, md5)) {
                return null;
            }
        }
        return gameDir;
    }
    /**
     * Copies assets/games/<id>.bar to <baseDir><md5>.bar, then unzips it into <baseDir><md5>. Any
     * exception, such as a missing asset, an I/O error or a bad password, is turned into false.
     */
    public static boolean extractGameArchive(Activity act, String id, String baseDir, String md5) {
        try {
             File baseIf = new File(baseDir);
             if (!baseIf.exists()) {
                 // mkdir creates only the last path level; the app's files directory above it is
                 // provided by the platform.
                 boolean dok = baseIf.mkdir();
                if (!dok) {
                    return false;
                }
             }
             String barPath = baseDir + md5 + ".bar";
            File of = new File(barPath);
            // try-with-resources closes both streams even when the copy fails. FileOutputStream
            // truncates, so a re-extraction overwrites an older copy.
            try (InputStream inputStream = act.getAssets().open("games/" + id + ".bar");
                 FileOutputStream fos = new FileOutputStream(of)) {
             byte[] buf = new byte[1024 * 1024]; //1MB
             int blen = 0;
             while ((blen = inputStream.read(buf)) != -1) {
                 fos.write(buf, 0, blen);
             }
            fos.flush();
            }

            String targetDir = baseDir + md5;
            File dif = new File(targetDir);
            if (dif.isDirectory()) {
                if (!dif.exists()) {
                    boolean dok = dif.mkdir();
                    if (!dok) {
                        return false;
                    }
                }
            }
            ZipFile unzip = new ZipFile(barPath);
            // Entry names are decoded as GBK so non-ASCII file names in the archive come out
            // correctly.
            unzip.setFileNameCharset("GBK");
            // Rejecting a file that is not a valid zip makes prepareGame return null instead of
            // loading a missing index.html.
            boolean ret = unzip.isValidZipFile();
            if (!ret) return false;
            if (unzip.isEncrypted()) {
                unzip.setPassword(unzipPassword.toCharArray());
            }
            unzip.extractAll(targetDir);
        }
        catch(Exception err) {
            return false;
        }
        return true;
    }
    /**
     * Returns the lowercase 32-character hex MD5 of "<id>_v<version>" in UTF-8, or null for an
     * empty id or on error. For example, id "g1" and version "2.0" hash the text "g1_v2.0".
     */
    public static String md5Hex(String id, String version) {
        if (id.length() <= 0) return null;
        try {
            String temstr="";
            String data = id + "_v" + version;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            if (digest.length <= 0) return null;
            for (int n=0; n<digest.length; n++){
                // Masking with 0xFF keeps negative bytes from sign-extending. Without it, byte
                // 0xF3 would print as "fffffff3" instead of "f3".
                String str = Integer.toHexString(digest[n] & 0xFF);
                // Single-digit values are zero-padded, so byte 0x0A gives "0a" and every byte
                // contributes exactly two characters.
                if (str.length()<2) temstr+=0;
                temstr += str;
            }
            return temstr;
        }
        catch(Exception err) {
            return null;
        }
    }
    /**
     * Returns false when appId is already running or its files cannot be prepared. On success it
     * destroys the previous game's ads, records the id, loads index.html and persists the id. A
     * failure to persist does not change the true result.
     */
    public boolean openGame(String appId) {
        if (this.currentGameId.equals(appId)) {
            return false;
        }
        this.gameDir = prepareGame(this.activity, appId, appVersion, false);
        if (this.gameDir == null) return false;

        //destroy prev game ads
        releaseAds();
        //set game id
        this.currentGameId = appId;

        // The runnable reads the gameDir field when it runs on the UI thread, by which time this
        // call has already set it.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("file://" + gameDir + "/index.html");
            }
        });
        try {
            //保存最后一次启动的游戏id
            JSONObject json = new JSONObject();
            json.put(lastOpenKey, this.currentGameId);
            saveLastOpen(json);
        }
        catch (Exception err) {

        }
        return true;
    }
    /**
     * Reopens the saved game only if its id appears in gameIds, and otherwise opens defGameId. For
     * example, a saved "g2" with gameIds {"g1","g2"} opens g2, while a saved "g9" or no saved
     * value opens the default. The result is openGame's result.
     */
    public boolean openLastOrDefault(String defGameId, String[] gameIds) {
        String lastOpen = readLastOpen();
        boolean isin = false;
        if (lastOpen.length() > 0) {
            for(int i = 0; i < gameIds.length; i++) {
                if (lastOpen.equals(gameIds[i])) {
                    isin = true;
                    break;
                }
            }
        }
        if (isin) return openGame(lastOpen);
        return openGame(defGameId);
    }
    /**
     * Returns the saved last-opened id, or "" when the file is missing, unreadable, not JSON or
     * lacks the key. Lines are rejoined with "\n" before parsing. For an empty file, the first
     * readLine is null and appends the text "null", which fails the JSON parse and yields "".
     */
    public String readLastOpen() {
        String filePath = this.activity.getFilesDir().getAbsolutePath() + saveFilePath;
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            StringBuilder strb = new StringBuilder();
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);
                strb.append(br.readLine());
                String line;
                while ((line = br.readLine()) != null) {
                    strb.append("\n").append(line);
                }
                br.close();
                isr.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(br != null)
                        br.close();
                    if(isr != null)
                        isr.close();
                    if(fis != null)
                        fis.close();
                } catch (Exception e) {
                }
            }
            try {
                JSONObject json = new JSONObject(strb.toString());
                return json.getString(lastOpenKey);
            }
            catch(Exception err) {

            }
        }

        return "";
    }
    /**
     * Creates missing parent folders and the file, then overwrites it with the whole JSON text in
     * the platform default charset. Every I/O error is swallowed, so callers cannot tell whether
     * the save succeeded.
     */
    public void saveLastOpen(JSONObject json) {
        String filePath = this.activity.getFilesDir().getAbsolutePath() + saveFilePath;
        String content = json.toString();
        File file = new File(filePath);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(content.getBytes());
            bos.close();
            fos.close();
        } catch (Exception e) {
            try {
                if (bos != null) bos.close();
                if (fos != null) fos.close();
            } catch (Exception err) {}
        }
        finally {
            try {
                if (bos != null) bos.close();
                if (fos != null) fos.close();
            } catch (Exception err) {}
        }
    }
    /**
     * Hook for subclasses, reached from navigateToMiniGame with "p:moregame". It does nothing
     * here.
     */
    public void onMoreGames() {
    }
    //获取安卓状态栏的高度
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The id is looked up by name in the android package at runtime, and the size comes back
        // in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    public void vibrate(int ms) {
        // Does nothing when the device reports no vibrator service.
        final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(ms);
        }
    }
    /**
     * A short buzz lasts 40 ms and a long one lasts 400 ms.
     */
    public void vibrateForDuration(boolean isShort) {
        if (isShort) {
            vibrate(40);
        } else {
            vibrate(400);
        }
    }
    /**
     * Returns the default display's pixel size under "w" and "h", or null without a window
     * manager. In that case getSystemInfo reports 0 x 0.
     */
    public Map<String, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return null;
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics); // 获取屏幕分辨率到DisplayMetrics对象中
        Map<String, Integer> dic = new HashMap<String, Integer>();
        dic.put("w", metrics.widthPixels);
        dic.put("h", metrics.heightPixels);
        return dic;
    }
    /**
     * Subclass hook; returning true makes shareAppMessage return after parsing its argument
     * without sharing.
     */
    public boolean shouldSkipShare() {
        return false;
    }
    //下面是配置webview的相关内容
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void configureWebView(WebView webView) {

        WebSettings settings = webView.getSettings();

        // 基础配置
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 开启DOM storage
        settings.setDomStorageEnabled(true);
        // 设置自动播放媒体
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 关闭缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);//不显示放大缩小
        settings.setDisplayZoomControls(false);//不显示缩放按钮
        // 支持地理位置
        settings.setGeolocationEnabled(true);
        // 设置默认编码
        settings.setDefaultTextEncodingName("UTF-8");
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
         }
        // Both overrides only call super, so page loading keeps the default WebView behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                // The debuggable flag is checked for every message, so page console output reaches
                // Logcat only in debuggable builds.
                if (isDebugBuild(TalneRoBridge.this)) {
                    String log = message + "(" + sourceID + ":" + lineNumber + ")";
                    Log.d("console", log);
                }
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (isDebugBuild(TalneRoBridge.this)) {
                    String log = "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")";
                    Log.d("console", log);
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }
    /**
     * Reads FLAG_DEBUGGABLE from the application info and falls back to false if that lookup
     * throws.
     */
    public final boolean checkDebuggable() {
        boolean debuggable = false;
        try {
            ApplicationInfo appinfo = activity.getApplicationInfo();
            debuggable = ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 );
        } catch (Exception e) {

        }
        return debuggable;
    }
    // 以下是webview的api函数的实现
    @Override
    public void onAdsResize(String adId, int width, int height){
        super.onAdsResize(adId, width, height);
        JSONObject param = new JSONObject();
        try {
            param.put("unit_id", adId);
            param.put("width", width);
            param.put("height", height);
            webView.post(new PageEventTask("onAdsResize", param));
        }
        catch(Exception e) {
            Log.e(logTag, "param put error");
        }
    }
    @JavascriptInterface
    public void quitApp(String paramStr) {
        Log.d(logTag, "quitApp :" + paramStr);
        System.exit(0);
    }
    @JavascriptInterface
    public void openPageReview(String paramStr) {
        Log.d(logTag, "openPageReview :" + paramStr);
        try {
            String url="market://details?id=" + packageName;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
        catch(Exception e){
            String url=this.baseUrl + this.pagePath;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }
    @JavascriptInterface
    public void getSystemInfo(String paramStr) throws JSONException {
        Log.d(logTag, "getSystemInfo :" + paramStr);
        Map<String, Integer> dim = getScreenSize();
        int screenWidth = 0;
        int screenHeight = 0;
        if (dim != null) {
            screenWidth = dim.get("w");
            screenHeight = dim.get("h");
        }
        String brand = android.os.Build.BRAND;//手机品牌
        String model = android.os.Build.MODEL;
        String plat = "android";
        String version = android.os.Build.VERSION.RELEASE;
        String lang = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toLowerCase();
        JSONObject param = new JSONObject();
        param.put("screenWidth", screenWidth);
        param.put("screenHeight", screenHeight);
        param.put("brand", brand);
        param.put("model", model);
        param.put("platform", plat);
        param.put("version", sdkVersion);
        param.put("pkgName", packageName);
        param.put("channel", channel);
        param.put("lang", lang);
        param.put("country", country);
        param.put("statusH", getStatusBarHeight(this.activity));
        param.put("accountSupport", this.accountListener != null);
        param.put("paySupport", this.payListener != null);
        param.put("adsSupport", this.adsFactory != null);
        // Sent as a single-quoted text value, not a nested JSON object, so the page has to parse
        // it itself.
        String supportType = "{'banner':['admob', 'facebook', 'huawei'], 'interstitial':['admob', 'facebook', 'huawei'], 'reward':['admob', 'facebook', 'huawei']}";
        param.put("adsSupportType", supportType);
        webView.post(new PageEventTask("onGetSystemInfoComplete", param));
    }
    @JavascriptInterface
    public void shareAppMessage(String paramStr) throws JSONException {
        Log.d(logTag, "shareAppMessage :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        if (shouldSkipShare()) return;
        try {
            if (this.miniGameId.length() > 0) {
                // Builds the link path from the game id, the package and every query pair. For
                // miniGameId "g1", package "app.x" and query {"lvl":"3"}, it yields
                // /g1.html?app=g1&pkg=app.x&lvl=3.
                String qls = "/" + this.miniGameId + ".html?app=" + this.miniGameId + "&pkg=" + this.packageName;
                JSONObject query = json.getJSONObject("query");
                Iterator<String> iter = query.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    qls = qls + "&" + key + "=" + query.getString(key);
                }
                String url = "https://www.share.example/service/share" + qls;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, json.getString("title") + " " + url);
                this.activity.startActivity(Intent.createChooser(sendIntent, "Share"));
            } else {
                // imageUrl is resolved relative to the current game folder. The file is decoded
                // only to confirm it is a readable image before it is attached.
                String filePath = this.gameDir + "/" + json.getString("imageUrl");
                Bitmap bmp = BitmapFactory.decodeFile(filePath);
                if (bmp != null) {
                    File f = new File(filePath);
                    Uri uri = Uri.fromFile(f);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/*");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, json.getString("title"));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    this.activity.startActivity(Intent.createChooser(sendIntent, "Share"));
                } else {
                    // Fallback when the image cannot be decoded: it shares the title as subject
                    // and baseUrl plus pagePath as text.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, json.getString("title"));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, this.baseUrl + this.pagePath);
                    this.activity.startActivity(Intent.createChooser(sendIntent, "Share"));
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void vibrateDevice(String paramStr) {
        Log.d(logTag, "vibrateDevice :" + paramStr);
        try {
            JSONObject json = new JSONObject(paramStr);
            boolean isShort = (boolean)json.get("short");
            vibrateForDuration(isShort);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void navigateToMiniGame(String paramStr) throws JSONException {
        Log.d(logTag, "navigateToMiniGame :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String[] appList = ((String)json.get("appId")).split(":");
        String appType = appList[0];
        String appId = appList[1];
        if (appType.equals("m")) {//mini game
           // JavascriptInterface calls arrive off the UI thread, and openGame touches the WebView,
           // so the switch is posted to the UI thread.
           this.webView.post(new Runnable() {
              @Override
               public void run() {
                  if (openGame(appId)) {
                      webView.post(new PageEventTask("onNavigateToMiniGameSucc", json));
                  }
                 else {
                      webView.post(new PageEventTask("onNavigateToMiniGameFail", json));
                  }
               }
           });
        }
        else if (appType.equals("n")) {//other native android app
            String[] list = appId.split("/");
            openStorePage(list[0], list[1]);
        }
        else if (appType.equals("p")) { //page
            if (appId.equals("moregame")) {
                this.onMoreGames();
            }
        }
    }
    @JavascriptInterface
    public void showDialog(String paramStr) throws JSONException {
        Log.d(logTag, "showDialog :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle((CharSequence) json.get("title"));
        builder.setMessage((CharSequence) json.get("content"));
        builder.setPositiveButton(json.getString("confirmText"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    JSONObject json2 = new JSONObject();
                    json2.put("seqIdx", json.get("seqIdx"));
                    json2.put("button", "ok");
                    webView.post(new PageEventTask("onShowDialogComplete", json2));
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        final String btext = json.getString("cancelText");
        if(btext.length() > 0) {
            builder.setNegativeButton(btext, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        JSONObject json2 = new JSONObject();
                        json2.put("seqIdx", json.get("seqIdx"));
                        json2.put("button", "cancel");
                        webView.post(new PageEventTask("onShowDialogComplete", json2));
                    }
                    catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        //创建对话框并显示
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog dialog = builder.create();
                dialog.show();
                // getButton returns the buttons only once the dialog has been created, so the
                // colours are applied after show.
                Button okbtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);    //设置确定按钮文本颜色
                Button cancelbtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);    //设置取消按钮文本颜色
                okbtn.setTextColor(Color.BLUE);
                cancelbtn.setTextColor(Color.BLUE);
            }
        });
    }
    @JavascriptInterface
    public void useNativeFunction(String paramStr) throws JSONException {
        Log.d(logTag, "useNativeFunction :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        JSONObject ret = handleNativeFunction(
                (String) json.get("func"),
                (JSONObject) json.get("param")
        );
        webView.post(new PageEventTask("onUseNativeFunctionComplete", ret));
    }
    /**
     * Extension point for subclasses. The default echoes the parameters back. The returned object
     * must not be null, because PageEventTask calls toString on it.
     */
    public JSONObject handleNativeFunction(String funcName, JSONObject paramJson) {
        //可以用于扩展
        return paramJson;
    }
    @JavascriptInterface
    public void login(String paramStr) {
        Log.d(logTag, "login :" + paramStr);
        if (this.accountListener == null) return;
        this.accountListener.login();
    }
    @JavascriptInterface
    public void logout(String paramStr) {
        Log.d(logTag, "logout :" + paramStr);
        if (this.accountListener == null) return;
        this.accountListener.logout();
    }
    @JavascriptInterface
    public void isLogin(String paramStr) {
        Log.d(logTag, "isLogin:");
        if (this.accountListener == null) return;
        this.accountListener.checkLogin();
    }
    @JavascriptInterface
    public void payServiceRegister(String paramStr) throws JSONException {
        Log.d(logTag, "payServiceRegister :" + paramStr);
        if (this.payListener == null) return;
        JSONObject json = new JSONObject(paramStr);
        this.payListener.registerService(json);
    }
    @JavascriptInterface
    public void payItem(String paramStr) {
        Log.d(logTag, "payItem :" + paramStr);
        if (this.payListener == null) return;
        try {
            JSONObject json = new JSONObject(paramStr);
            String itemId = (String)json.get("item_id");
            String extra = (String)json.get("item_type");
            this.payListener.payItem(itemId, extra);
        }
        catch(Exception err) {

        }
    }
    @JavascriptInterface
    public String createBannerAd(String paramStr) throws JSONException {
        Log.d(logTag, "createBannerAd :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = this.adsFactory.createBannerAd(this, unitId);
        if (unit != null) {
            activeAds.put(unitId, unit);
            json.put("succ", true);
            json.put("msg", "create succ!");
        }
        else {
            json.put("succ", false);
            json.put("msg", "not support!");
        }
        return json.toString();
    }
    @JavascriptInterface
    public String createInterstitialAd(String paramStr) throws JSONException {
        Log.d(logTag, "createInterstitialAd :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = this.adsFactory.createInterstitialAd(this, unitId);
        if (unit != null) {
            activeAds.put(unitId, unit);
            json.put("succ", true);
            json.put("msg", "create succ!");
        }
        else {
            json.put("succ", false);
            json.put("msg", "not support!");
        }
        return json.toString();
    }
    @JavascriptInterface
    public String createRewardAd(String paramStr) throws JSONException {
        Log.d(logTag, "createRewardAd :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = this.adsFactory.createRewardAd(this, unitId);
        if (unit != null) {
            activeAds.put(unitId, unit);
            json.put("succ", true);
            json.put("msg", "create succ!");
        }
        else {
            json.put("succ", false);
            json.put("msg", "not support!");
        }
        return json.toString();
    }
    @JavascriptInterface
    public String loadAds(String paramStr) throws JSONException {
        Log.d(logTag, "loadAds :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = activeAds.get(unitId);
        if (unit != null) {
            unit.load();
        }
        return paramStr;
    }
    @JavascriptInterface
    public String showAds(String paramStr) throws JSONException {
        Log.d(logTag, "showAds :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = activeAds.get(unitId);
        if (unit != null) {
            unit.show();
        }
        return paramStr;
    }
    @JavascriptInterface
    public String hideAds(String paramStr) throws JSONException {
        Log.d(logTag, "hideAds :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = activeAds.get(unitId);
        if (unit != null) {
            unit.hide();
        }
        return paramStr;
    }
    @JavascriptInterface
    public String destroyAds(String paramStr) throws JSONException {
        Log.d(logTag, "destroyAds :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        destroyAd(unitId);
        return paramStr;
    }
    @JavascriptInterface
    public void setPositionAds(String paramStr) throws JSONException {
        Log.d(logTag, "setPositionAds :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        String unitId = (String)json.get("unit_id");
        AdsUnit unit = activeAds.get(unitId);
        int left = json.getInt("left");
        int top = json.getInt("top");
        boolean succ = this.adsFactory.setPosition(unit, left, top);
        if (succ) {
            json.put("succ", true);
        }
        else {
            json.put("succ", false);
        }
        webView.post(new PageEventTask("onAdsSetPosition", json));
    }
    @Override
    public void onLoginResult(boolean succ, JSONObject jsonData) {
        if (succ) {
            webView.post(new PageEventTask("onLoginSucc", jsonData));
        }
        else {
            webView.post(new PageEventTask("onLoginFail", jsonData));
        }
    }
    @Override
    public void onIsLogin(boolean islogin) {
        Log.d(logTag , "isLogin: " + islogin);
        JSONObject json = new JSONObject();
        try {
            json.put("isLogin", islogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (islogin) {
            webView.post(new PageEventTask("onIsLoginSucc", json));
        }
        else {
            webView.post(new PageEventTask("onIsLoginFail", json));
        }
    }
    /**
     * The activity has to forward its results here. Both listeners, when set, receive every
     * result.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (accountListener != null) {
            accountListener.onActivityResult(requestCode, resultCode, data);
        }
        if (payListener != null) {
            payListener.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onPayItemResult(String itemId, boolean succ, String msg) {
        Log.d(logTag , "payItem :" + itemId + " succ: " + succ  + " msg: " + msg);
        JSONObject json = new JSONObject();
        try {
            json.put("item_id", itemId);
            json.put("succ", succ);
            json.put("msg", msg);
            webView.post(new PageEventTask("onPayItemResp", json));
        }
        catch (Exception e) {
            Log.e(logTag, "param put error");
        }
    }
    @Override
    public void onPayNotice(String evtName, String itemId, boolean succ, String msg) {
        Log.d(logTag , "payNotice :" + evtName + ";" + itemId + " succ: " + succ  + " msg: " + msg);
        JSONObject json = new JSONObject();
        try {
            json.put("evt_name", evtName);
            json.put("item_id", itemId);
            json.put("succ", succ);
            json.put("msg", msg);
            webView.post(new PageEventTask("onPayNotice", json));
        }
        catch (Exception e) {
            Log.e(logTag, "param put error");
        }
    }
    @Override
    public void onAdsShow(String adId) {
        super.onAdsShow(adId);
    }
    @Override
    public void onAdsClick(String adId) {
        super.onAdsClick(adId);
        JSONObject param = new JSONObject();
        try {
            param.put("unit_id", adId);
            webView.post(new PageEventTask("onAdsClick", param));
        }
        catch (Exception e) {
            Log.e(logTag, "param put error");
        }
    }
    @Override
    public void onAdsClosed(String adId, boolean isComplete){
        super.onAdsClosed(adId, isComplete);
        JSONObject param = new JSONObject();
        try {
            param.put("unit_id", adId);
            param.put("isComplete", isComplete);
            webView.post(new PageEventTask("onAdsClose", param));
        }
        catch (Exception e) {
            Log.e(logTag, "param put error");
        }
        setupFullscreen();
    }
    @Override
    public void onAdsLoaded(String adId) {
        super.onAdsLoaded(adId);
        JSONObject param = new JSONObject();
        try {
            param.put("unit_id", adId);
            webView.post(new PageEventTask("onAdsLoad", param));
        }
        catch (Exception e) {
            Log.e(logTag, "param put error");
        }
    }
    @Override
    public void onAdsError(String adId, int code, String message){
        super.onAdsError(adId, code, message);
        JSONObject param = new JSONObject();
        try {
            param.put("unit_id", adId);
            param.put("code", code);
            param.put("msg", message);
            webView.post(new PageEventTask("onAdsError", param));
        }
        catch (Exception e) {
            Log.e(logTag, "param put error");
        }
    }
    /**
     * The factory releases the unit before it leaves the map. An unknown id is a no-op.
     */
    public final void destroyAd(String unitId) {
        AdsUnit unit = activeAds.get(unitId);
        if (unit != null) {
            adsFactory.destroyAd(unit);
            activeAds.remove(unitId);
        }
    }
    /**
     * Keys are copied first so destroyAd can remove entries without iterating the map it changes.
     * Because one try covers the loop, an exception from any unit stops the remaining ones and is
     * swallowed.
     */
    public final void destroyAllAds() {
        try {
            if (activeAds != null) {
                Vector<String> removes = new Vector<String>();
                for (String key : activeAds.keySet()) {
                    removes.add(key);
                }
                for(int i = 0; i < removes.size(); i++) {
                    destroyAd(removes.get(i));
                }
            }
        }
        catch (Exception err) {

        }
    }
    /**
     * Called by openGame to clear the previous game's ads.
     */
    public final void releaseAds() {
        destroyAllAds();
    }

    /**
     * Opens the store page for pkgName. If that start throws, it opens baseUrl plus url instead,
     * so url is used only in the fallback.
     */
    public void openStorePage(String pkgName, String url) {
        try{
            String url2="market://details?id=" + pkgName;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url2));
            activity.startActivity(intent);
        }
        catch(Exception e){
            String url3=this.baseUrl + url;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url3));
            activity.startActivity(intent);
        }
    }
    /**
     * On Lollipop and later, it sets a black navigation bar, clears FLAG_FULLSCREEN and forces the
     * non-fullscreen flag, so the status bar stays visible. On older versions it does nothing.
     */
    public final void setupFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(Color.BLACK);
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
}
