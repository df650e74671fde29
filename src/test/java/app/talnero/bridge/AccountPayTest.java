/*
 * Drives the bridge's account and pay calls as the page makes them, and reads each answer as a
 * page event. The Vivo SDK here is a test double: its login shows a dialog (positive signs in,
 * negative cancels) and its payment fails unless setPaidForTest(true) is set. The After hook
 * resets that flag so that each test starts unpaid.
 */
package app.talnero.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.velvono.sudoku.cn.vivo.LaunchedApp;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

/**
 * The game's Vivo account and pay calls.
 */
public class AccountPayTest extends LaunchedApp {

    @After
    public void unpaid() {
        VivoUnionSDK.setPaidForTest(false);
    }

    /**
     * Login opens the double's dialog, and clicking a button answers at once through the account
     * callback.
     */
    private void signIn(int button) {
        bridge.login("{}");
        ((AlertDialog) showingDialog()).getButton(button).performClick();
    }

    @Test
    public void loginIsLoginAndLogout() throws Exception {
        bridge.isLogin("{}");
        assertFalse(event("onIsLoginFail").getBoolean("isLogin"));
        signIn(AlertDialog.BUTTON_NEGATIVE);
        event("onLoginFail");

        signIn(AlertDialog.BUTTON_POSITIVE);
        JSONObject login = event("onLoginSucc");
        assertEquals(VivoUnionSDK.LOCAL_USER, login.getString("name"));
        assertEquals(VivoUnionSDK.LOCAL_OPEN_ID, login.getString("openId"));
        assertFalse(login.getString("token").isEmpty());
        bridge.isLogin("{}");
        assertTrue(event("onIsLoginSucc").getBoolean("isLogin"));

        // Logout only clears the bridge's own account, and isLogin then reports false.
        bridge.logout("{}");
        bridge.isLogin("{}");
        event("onIsLoginFail");

        signIn(AlertDialog.BUTTON_POSITIVE);
        // A logout reported by the SDK also clears the account.
        bridge.onVivoAccountLogout(0);
        bridge.isLogin("{}");
        event("onIsLoginFail");
    }

    @Test
    public void registeredItemsArePaidOnlyWhenThePaymentGoesThrough() throws Exception {
        // The price is in fen, here 600. The keys are unquoted, which org.json accepts.
        bridge.payServiceRegister("{items:[{item_id:'hints',name:'Hints',price:600}]}");
        JSONObject notice = event("onPayNotice");
        assertEquals("register", notice.getString("evt_name"));
        assertTrue(notice.getBoolean("succ"));

        // An unknown item id is answered at once and never reaches the SDK.
        bridge.payItem("{item_id:'coins',item_type:''}");
        JSONObject unknown = event("onPayItemResp");
        assertEquals("coins", unknown.getString("item_id"));
        assertEquals("item not registered", unknown.getString("msg"));

        // item_type travels as the payment's extra. With the double unpaid, the SDK answers
        // "unpaid".
        bridge.payItem("{item_id:'hints',item_type:'level 3'}");
        JSONObject unpaid = event("onPayItemResp");
        assertFalse(unpaid.getBoolean("succ"));
        assertEquals("unpaid", unpaid.getString("msg"));

        VivoUnionSDK.setPaidForTest(true);
        bridge.payItem("{item_id:'hints',item_type:'level 3'}");
        assertTrue(event("onPayItemResp").getBoolean("succ"));
    }

    @Test
    public void anItemListWithoutPricesIsRefused() throws Exception {
        // A missing price makes getInt throw, so the whole list is refused. The item map is
        // replaced only after the whole list parses, and with no earlier registration, hints stays
        // unknown.
        bridge.payServiceRegister("{items:[{item_id:'hints',name:'Hints'}]}");
        assertFalse(event("onPayNotice").getBoolean("succ"));
        bridge.payItem("{item_id:'hints',item_type:''}");
        assertEquals("item not registered", event("onPayItemResp").getString("msg"));
    }
}
