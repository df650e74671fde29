package app.talnero.bridge;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoSignUtils;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The bridge of the Vivo build: the detail page is baseUrl + app id, the channel is "vivo", and it
 * is the game's account and pay service through the Vivo union SDK. It also lets the game reach
 * its host activity.
 */
public class TalneRoWebBridge extends TalneRoBridge implements AccountListener, PayListener, VivoAccountCallback {
    public TalneRoHost host;
    public String appId;
    public String appKey;
    /**
     * The signed-in Vivo account (name, openId, token), null when signed out.
     */
    public JSONObject account = null;
    /**
     * The registered items for sale: item id to {name, price in fen}.
     */
    public Map<String, String[]> items = new HashMap<String, String[]>();

    public TalneRoWebBridge(AppCompatActivity act, WebView wv, FrameLayout container, TalneRoHost host,
                            String detailUrl, String appId, String appKey, String appSecret) {
        // setPagePath(appId) makes the shared detail link detailUrl + appId.
        super(act, wv, container, detailUrl, "vivo");
        setPagePath(appId);
        this.host = host;
        this.appId = appId;
        this.appKey = appKey;
        // The SDK is initialised before the account callback is registered and before any login
        // call can reach it.
        VivoUnionSDK.initSdk(act, appId, checkDebuggable());
        VivoUnionSDK.registerAccountCallback(act, this);
        setAccountListener(this);
        setPayListener(this);
    }

    /**
     * Takes the game id of the link the app was started or re-opened with (its "app" query
     * parameter, as in the links that shareAppMessage builds).
     */
    public void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // A start without data, such as from the launcher, keeps the previous id. For example,
        // ".../g7.html?app=g7&lv=2" gives "g7".
        String app = uri == null ? null : uri.getQueryParameter("app");
        if (app != null) {
            miniGameId = app;
        }
    }

    @JavascriptInterface
    public void showPrivacyPolicy(String paramStr) {
        Log.d(logTag, "showPrivacyPolicy :" + paramStr);
        // JavaScript interface calls arrive off the main thread, so the host's UI work is posted
        // to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                host.showPrivacyPolicy();
            }
        });
    }

    @JavascriptInterface
    public void gameStateChanged(String paramStr) throws JSONException {
        Log.d(logTag, "gameStateChanged :" + paramStr);
        JSONObject json = new JSONObject(paramStr);
        host.onGameStateChanged(json.getBoolean("newGame"));
    }

    @Override
    public void login() {
        // The answer comes later, in onVivoAccountLogin or onVivoAccountLoginCancel.
        VivoUnionSDK.login(activity);
    }

    @Override
    public void logout() {
        // Only the local copy is forgotten; the SDK is not called.
        account = null;
    }

    @Override
    public void checkLogin() {
        // The answer comes from the remembered account, with no SDK round trip.
        onIsLogin(account != null);
    }

    /**
     * The Vivo SDK's screens answer through its callbacks, so it needs no activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onVivoAccountLogin(String userName, String openId, String authToken) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("name", userName);
        info.put("openId", openId);
        info.put("token", authToken);
        account = new JSONObject(info);
        onLoginResult(true, account);
    }

    @Override
    public void onVivoAccountLoginCancel() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("msg", "login cancelled");
        onLoginResult(false, new JSONObject(info));
    }

    @Override
    public void onVivoAccountLogout(int requestCode) {
        // A logout on the SDK side also makes checkLogin report false.
        account = null;
    }

    /**
     * Registers the game's items for sale: {"items": [{"item_id", "name", "price" (in fen)}]}.
     */
    @Override
    public void registerService(JSONObject json) {
        try {
            JSONArray list = json.getJSONArray("items");
            // Items are parsed into a fresh map and swapped in only when all of them parse. A bad
            // list, for example one missing a price, keeps the earlier items and reports failure.
            // For a duplicate item_id, the last entry wins.
            Map<String, String[]> registered = new HashMap<String, String[]>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                registered.put(item.getString("item_id"),
                        new String[] {item.getString("name"), String.valueOf(item.getInt("price"))});
            }
            items = registered;
            // For example, "1 items registered".
            onPayNotice("register", "", true, items.size() + " items registered");
        } catch (JSONException e) {
            onPayNotice("register", "", false, e.getMessage());
        }
    }

    @Override
    public void payItem(final String itemId, String extra) {
        String[] item = items.get(itemId);
        if (item == null) {
            // An unknown item is answered at once without reaching the SDK.
            onPayItemResult(itemId, false, "item not registered");
            return;
        }
        // A random UUID without dashes gives a 32-hex-digit order number per payment.
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        // The sign is computed from this map, so its values must stay the same as those passed to
        // VivoPayInfo below.
        Map<String, String> order = new HashMap<String, String>();
        order.put("appId", appId);
        order.put("cpOrderNumber", orderNo);
        order.put("productName", item[0]);
        order.put("orderAmount", item[1]);
        order.put("extInfo", extra);
        VivoPayInfo info = new VivoPayInfo(appId, orderNo, item[0], item[1], extra,
                VivoSignUtils.getVivoSign(order, appKey));
        VivoUnionSDK.payV2(activity, info, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, String message) {
                // Only PAY_SUCCESS counts as paid. The SDK's message is passed on unchanged.
                onPayItemResult(itemId, code == VivoUnionSDK.PAY_SUCCESS, message);
            }
        });
    }
}
