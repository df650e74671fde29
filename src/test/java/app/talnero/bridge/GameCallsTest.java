/*
 * Calls the bridge's page-facing methods directly, as the game page would, and checks the answer
 * events, the activities started and the host calls. Robolectric shadows record intents, vibration
 * and web view state. Native graphics mode makes bitmap decoding real, so whether share.png exists
 * in the game directory decides between a text share and an image share.
 */
package app.talnero.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.velvono.sudoku.cn.vivo.LaunchedApp;
import com.velvono.sudoku.cn.vivo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The calls that the game page makes into the bridge, as the page makes them. Images are decoded
 * for real, so that a missing share image is missing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameCallsTest extends LaunchedApp {

    /**
     * Each share starts a chooser around the real share intent. This reads the next started
     * activity, checks it is the chooser and returns the inner intent.
     */
    private Intent shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void getSystemInfoReportsScreenChannelAndServices() throws Exception {
        // Expects the channel given to the bridge's constructor ("vivo"), the app's own package
        // name and support for all three services.
        bridge.getSystemInfo("{}");
        JSONObject info = event("onGetSystemInfoComplete");
        assertTrue(info.getInt("screenWidth") > 0 && info.getInt("screenHeight") > 0);
        assertTrue(info.has("statusH"));
        assertEquals("vivo", info.getString("channel"));
        assertEquals("com.velvono.sudoku.cn.vivo", info.getString("pkgName"));
        assertTrue(info.getBoolean("accountSupport") && info.getBoolean("paySupport") && info.getBoolean("adsSupport"));
    }

    @Test
    public void showDialogAnswersWithItsSeqIdxAndButton() throws Exception {
        // showDialog is called from another thread, as the JavaScript bridge calls it, and the
        // dialog appears only after idle runs the main looper.
        Thread javascriptThread = new Thread(() -> {
            try {
                bridge.showDialog("{title:'T',content:'C',confirmText:'Yes',cancelText:'No',seqIdx:3}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        javascriptThread.start();
        javascriptThread.join();
        idle();
        AlertDialog dialog = (AlertDialog) LaunchedApp.showingDialog();
        // The negative button answers "cancel" together with the seqIdx of 3 that was passed in.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        JSONObject answer = event("onShowDialogComplete");
        assertEquals(3, answer.getInt("seqIdx"));
        assertEquals("cancel", answer.getString("button"));

        // An empty cancelText leaves the negative button hidden.
        bridge.showDialog("{title:'T',content:'C',confirmText:'Yes',cancelText:'',seqIdx:4}");
        dialog = (AlertDialog) LaunchedApp.showingDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("ok", event("onShowDialogComplete").getString("button"));
    }

    @Test
    public void useNativeFunctionAnswersWithItsParam() throws Exception {
        // The answer is the param object itself, so a reads back as 1.
        bridge.useNativeFunction("{func:'f',param:{a:1}}");
        assertEquals(1, event("onUseNativeFunctionComplete").getInt("a"));
    }

    @Test
    public void navigateToMiniGameOpensAGameTheStoreOrMoreGames() throws Exception {
        // Before currentGameId is changed, an m: link to chess fails. With chess open, an m: link
        // to sudoku succeeds and makes sudoku current.
        bridge.navigateToMiniGame("{appId:'m:chess'}");
        assertEquals("m:chess", event("onNavigateToMiniGameFail").getString("appId"));
        bridge.currentGameId = "chess"; // as if another game were open
        bridge.navigateToMiniGame("{appId:'m:sudoku'}");
        assertEquals("m:sudoku", event("onNavigateToMiniGameSucc").getString("appId"));
        assertEquals("sudoku", bridge.currentGameId);

        // An n: link opens the store page of the package named before the slash.
        bridge.navigateToMiniGame("{appId:'n:com.other.game/detail'}");
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());

        final boolean[] moreGames = {false};
        // A second bridge whose onMoreGames is overridden, so that the p:moregame path can be
        // seen. The key and secret are empty.
        TalneRoWebBridge host = new TalneRoWebBridge(activity, activity.webView, activity.container, activity,
                activity.detailUrl, activity.appId, "", "") {
            @Override
            public void onMoreGames() {
                moreGames[0] = true;
            }
        };
        host.navigateToMiniGame("{appId:'p:moregame'}");
        assertTrue(moreGames[0]);
    }

    @Test
    public void vibrateDeviceAndOpenPageReview() {
        // short:false vibrates for 400 ms.
        bridge.vibrateDevice("{short:false}");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(400, shadowOf(vibrator).getMilliseconds());

        // Opens the store page of the app's own package.
        bridge.openPageReview("{}");
        assertEquals("market://details?id=com.velvono.sudoku.cn.vivo", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareAppMessageCarriesTheLaunchGameIdOrTheImageOrTheDetailPage() throws Exception {
        // With no image file yet, the share is text: the detail URL followed by the app id.
        bridge.shareAppMessage("{title:'T',imageUrl:'share.png',query:{}}");
        Intent text = shared();
        assertEquals(activity.detailUrl + activity.appId, text.getStringExtra(Intent.EXTRA_TEXT));

        // Writing a real 4 by 4 PNG into the game directory turns the same call into an image
        // share with a stream.
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(bridge.gameDir, "share.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        bridge.shareAppMessage("{title:'T',imageUrl:'share.png',query:{}}");
        Intent picture = shared();
        assertEquals("image/*", picture.getType());
        assertNotNull(picture.getParcelableExtra(Intent.EXTRA_STREAM));

        // After the app is reopened by a link with app=g7, the shared text is the title and a link
        // that carries app=g7 and ends with the query, &lv=2.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/g7.html?app=g7&lv=2")));
        bridge.shareAppMessage("{title:'T',imageUrl:'share.png',query:{lv:'2'}}");
        String link = shared().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("T https://") && link.contains("app=g7") && link.endsWith("&lv=2"));
    }

    @Test
    public void onAppHideAndOnAppShowWithTheLaunchQuery() throws Exception {
        // Pausing sends onAppHide with an empty payload.
        app.pause();
        assertEquals(0, event("onAppHide").length());
        // The new intent becomes the launch query, and resuming reports its parameters in
        // onAppShow.
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/g7.html?app=g7&lv=2")));
        app.resume();
        JSONObject show = event("onAppShow");
        assertEquals("g7", show.getString("app"));
        assertEquals("2", show.getString("lv"));
    }

    @Test
    public void theGameReachesItsHost() throws Exception {
        // The host shows the privacy page on the UI thread, and OK only closes it, sending no
        // event to the page.
        bridge.showPrivacyPolicy("{}");
        idle();
        LaunchedApp.click(LaunchedApp.showingDialog(), R.id.btnOk);
        assertFalse(LaunchedApp.showingDialog() != null);
        assertTrue(events().isEmpty());

        final Boolean[] state = {null};
        // Replacing the host field lets the test observe gameStateChanged, which calls the host
        // directly on the calling thread.
        bridge.host = new TalneRoHost() {
            @Override
            public void onGameStateChanged(boolean newGame) {
                state[0] = newGame;
            }

            @Override
            public void showPrivacyPolicy() {
            }
        };
        bridge.gameStateChanged("{newGame:true}");
        assertEquals(Boolean.TRUE, state[0]);
    }
}
