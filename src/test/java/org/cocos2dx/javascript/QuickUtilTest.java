/*
 * Robolectric tests that point System.out at a buffer before each AppActivity is built, so every
 * line the stub SDK and bridge classes print can be checked. printed() reads the buffer and clears
 * it, so each check sees only what happened since the last read. assertPrintedInOrder checks that
 * lines come in order. SDK answers that no QuickUtil call sets off, such as cancel, failure or an
 * account switch, are played by fetching the game's registered notifier from Platform and calling
 * it directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.yzwuc.Platform;
import com.yzwuc.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Each job as the program joins it: AppActivity started as Android starts it, QuickUtil called
 * as the game's JavaScript calls it, and what the SDK and the JavaScript receive read from the
 * stand-ins' printed lines.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickUtilTest {
    /**
     * The order must match the request: assertArrayEquals compares element by element, in order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Has no serverId key and has sceneValue "1"; tests that need a server id insert
     * "serverId":"7" by string replacement.
     */
    private static final String ROLE = "{\"serverName\":\"S1\",\"playerName\":\"Hero\",\"playerId\":\"1001\","
            + "\"ingot\":\"50\",\"vipLevel\":\"2\",\"playerLevel\":\"30\",\"roleCTime\":\"1700000000\","
            + "\"campId\":\"3\",\"roleSex\":\"1\",\"careerId\":\"4\",\"sceneValue\":\"1\",\"goodsId\":\"gem60\"}";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        stdout = System.out;
        // Redirected before the activity is built, so the launch lines printed during setup are
        // captured too; UTF-8 keeps the Chinese toast and dialog text intact.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // setup() drives create, start and resume, so every test begins with the launch lines
        // already in the buffer; tests that don't want them call printed() first.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    /** What was printed since the last call. */
    private String printed() {
        String text = out.toString(StandardCharsets.UTF_8);
        // Clearing here means the next printed() returns only newer output.
        out.reset();
        return text;
    }

    /**
     * Each search starts where the previous match began, so the lines must appear in the given
     * order, but they only need to be substrings. Because the search starts at the match, not
     * after it, two equal entries in a row are met by one occurrence.
     */
    private static void assertPrintedInOrder(String text, String... lines) {
        int at = 0;
        for (String line : lines) {
            at = text.indexOf(line, at);
            assertTrue(line + " missing or out of order in:\n" + text, at >= 0);
        }
    }

    private void assertJavaScriptGot(String script) {
        // The "evalString " prefix is what the bridge stub prints before each script.
        assertPrintedInOrder(printed(), "evalString " + script);
    }

    private void assertToastWithoutJavaScript(String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Also empties the buffer, so a later check starts fresh.
        assertFalse(printed().contains("evalString"));
    }

    // Start and life cycle
    @Test
    public void startInitialisesTheSdkAndForwardsTheLifeCycle() {
        assertEquals("org.cocos2dx.javascript", activity.getPackageName());
        assertPrintedInOrder(printed(), "setInitNotifier ---->  OK", "Sdk.onCreate", "Sdk.onStart", "Sdk.onResume");
        // Robolectric's restart() calls onRestart and then onStart; resume is not called before
        // the pause on the next line.
        controller.pause().stop().restart();
        controller.newIntent(new Intent("game.intent"));
        // RESULT_OK is -1, so the printed line expected below reads "7 -1".
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertPrintedInOrder(printed(), "Sdk.onPause", "Sdk.onStop", "Sdk.onRestart", "Sdk.onStart",
                "Sdk.onNewIntent Intent { act=game.intent }", "Sdk.onActivityResult 7 -1", "Sdk.onPause", "Sdk.onStop",
                "Sdk.onDestroy");
    }

    // Permission state to JS
    @Test
    public void missingPermissionsAreRequestedAndTheSystemsAnswerReachesJavaScript() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Nothing reaches JavaScript until the system answers the request.
        assertFalse(printed().contains("setPhoneStateCallBack"));
        // 0 is PERMISSION_GRANTED and -1 is denied; a denial in either position gives 'false'.
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, 0});
        assertJavaScriptGot("quickSDK.setPhoneStateCallBack('true')");
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {-1, 0});
        assertJavaScriptGot("quickSDK.setPhoneStateCallBack('false')");
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[] {0, -1});
        assertJavaScriptGot("quickSDK.setPhoneStateCallBack('false')");

        // Once both permissions are held, setPhoneState reports 'true' at once, and assertSame
        // shows that no new permission request was made.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        QuickUtil.setPhoneState();
        assertJavaScriptGot("quickSDK.setPhoneStateCallBack('true')");
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    // Login
    @Test
    public void loginHandsTheSdksUidAndTokenToJavaScriptAndCancelOrFailureOnlyToast() {
        // Drops the launch output so only the login lines are read below.
        printed();
        QuickUtil.login();
        String text = printed();
        // Takes the guest uid from the "User.login" line, so the JavaScript check can use the same
        // value.
        String uid = text.replaceAll("(?s).*User\\.login (\\S+).*", "$1");
        // The token must be 36 characters of hex digits and dashes, the length of a UUID string.
        assertTrue(text, text.matches("(?s).*evalString quickSDK\\.callBackFunc\\('LOGIN','" + uid + "','[-0-9a-f]{36}'\\).*"));
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // Cancel and failure are played on the registered notifier, since the stub's login always
        // succeeds.
        Platform.getInstance().getLoginNotifier().onCancel();
        assertToastWithoutJavaScript("登录取消");
        Platform.getInstance().getLoginNotifier().onFailed("-1", "no network");
        assertToastWithoutJavaScript("登录失败");
    }

    // Logout
    @Test
    public void logoutTellsJavaScriptAndAFailedOneOnlyToasts() {
        QuickUtil.logout();
        // A successful logout always passes '1','1' as its two values.
        assertJavaScriptGot("quickSDK.callBackFunc('LOGINOUT','1','1')");
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        Platform.getInstance().getLogoutNotifier().onFailed("-1", "no network");
        assertToastWithoutJavaScript("注销失败");
    }

    // Switch account, played as the SDK's account menu reports it
    @Test
    public void switchedAccountReachesJavaScriptAndCancelOrFailureOnlyToast() {
        // Played through the notifier, since the SDK side has no account menu to drive.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        assertJavaScriptGot("quickSDK.callBackFunc('SWITCHLOGIN','u2','t2')");
        assertEquals("切换账号成功", ShadowToast.getTextOfLatestToast());
        Platform.getInstance().getSwitchAccountNotifier().onCancel();
        assertToastWithoutJavaScript("切换账号取消");
        Platform.getInstance().getSwitchAccountNotifier().onFailed("-1", "no network");
        assertToastWithoutJavaScript("切换账号失败");
    }

    // Role report
    @Test
    public void roleIsCreatedOnSceneOneUpdatedOtherwiseAndNotSentWithAKeyMissing() {
        printed();
        QuickUtil.outInGame(ROLE);
        // Shows how the JSON keys map to role fields: playerName to gameRoleName, ingot to
        // gameBalance, campId to partyId, roleSex to gameRoleGender, careerId to gameRolePower.
        // partyRoleId=11 and professionId=38 don't come from the JSON. The stub keeps insertion
        // order, so this string also fixes the order of the setter calls.
        assertPrintedInOrder(printed(), "User.setGameRoleInfo create {serverID=serverId, serverName=S1, gameRoleName=Hero, "
                + "gameRoleID=1001, gameBalance=50, vipLevel=2, gameUserLevel=30, partyName=, roleCreateTime=1700000000, "
                + "partyId=3, gameRoleGender=1, gameRolePower=4, partyRoleId=11, partyRoleName=, professionId=38, "
                + "profession=, friendlist=}");
        // sceneValue "2" turns create into update, and the inserted serverId 7 shows as
        // serverID=7.
        QuickUtil.outInGame(ROLE.replace("\"sceneValue\":\"1\"", "\"sceneValue\":\"2\",\"serverId\":\"7\""));
        assertPrintedInOrder(printed(), "User.setGameRoleInfo update {serverID=7, serverName=S1,");
        // Without campId nothing at all is sent to the SDK.
        QuickUtil.outInGame(ROLE.replace("\"campId\":\"3\",", ""));
        assertFalse(printed().contains("User.setGameRoleInfo"));
    }

    // Pay
    @Test
    public void payOpensTheOrderAndReportsUnpaidPaidOrNothingForABadAmount() {
        printed();
        // Inserts serverId right after the opening brace.
        QuickUtil.pay("cp-1", "6", "60 gems", ROLE.replace("{", "{\"serverId\":\"7\","));
        // Amount "6" becomes 6.0 for both amount and price; count is 1, goodsID comes from the
        // role's goodsId and goodsDesc repeats the goods name. The stub then reports failure,
        // which reaches JavaScript as PAY '1' with two empty ids.
        assertPrintedInOrder(printed(), "Payment.pay {cpOrderID=cp-1, goodsName=60 gems, count=1, amount=6.0, "
                + "goodsID=gem60, goodsDesc=60 gems, price=6.0, extrasParams=额外参数} {serverID=7, serverName=S1, gameRoleName=Hero,",
                "evalString quickSDK.callBackFunc('PAY','1','','')");
        // Success played on the notifier gives PAY '0', followed by the SDK order id and then the
        // cp order id.
        Platform.getInstance().getPayNotifier().onSuccess("sdk-9", "cp-1", "");
        assertJavaScriptGot("quickSDK.callBackFunc('PAY','0','sdk-9','cp-1')");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // With amount "six" neither Payment.pay nor any script is printed.
        QuickUtil.pay("cp-2", "six", "60 gems", ROLE);
        String text = printed();
        assertFalse(text.contains("Payment.pay"));
        assertFalse(text.contains("evalString"));
    }

    // Exit through the back key; 确定 is not pressed, since System.exit would end the test JVM
    @Test
    public void backKeyAsksBeforeExitAndCancelKeepsTheGameRunning() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示:", shadowOf(dialog).getTitle().toString());
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-thread work so the dismiss after the click takes effect before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
