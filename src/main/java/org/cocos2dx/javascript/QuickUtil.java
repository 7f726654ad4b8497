/*
 * Connects a Cocos2d-x JavaScript game to a platform SDK for login, logout, account switching,
 * payment, role reporting and exit. outInitLaunch stores the Application and Activity in static
 * fields that the other methods read, and it registers the SDK notifiers that carry results back.
 * The out* methods pass the activity's lifecycle events and results to the SDK along with that
 * stored activity. SDK calls that open UI are posted to the activity's UI thread. Results go back
 * to the game on the GL thread as quickSDK JavaScript calls evaluated through the Cocos2d-x
 * bridge.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.yzwuc.Payment;
import com.yzwuc.Platform;
import com.yzwuc.Sdk;
import com.yzwuc.User;
import com.yzwuc.entity.GameRoleInfo;
import com.yzwuc.entity.OrderInfo;
import com.yzwuc.entity.UserInfo;
import com.yzwuc.notifier.ExitNotifier;
import com.yzwuc.notifier.InitNotifier;
import com.yzwuc.notifier.LoginNotifier;
import com.yzwuc.notifier.LogoutNotifier;
import com.yzwuc.notifier.PayNotifier;
import com.yzwuc.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickUtil {
    public static Application _app;
    /**
     * Stays null until outInitLaunch assigns it. Nearly every method passes it to the SDK or uses
     * it for dialogs and toasts, so they depend on that call having run first.
     */
    public static Activity _act;
    private static String _productCode = "YOUR_PRODUCT_CODE";
    private static String _productKey = "YOUR_PRODUCT_KEY";

    /**
     * Passes the stored activity and the product code and key above to the SDK. It depends on
     * outInitLaunch having set _act.
     */
    public static void Init() {
        Sdk.getInstance().init(QuickUtil._act, _productCode, _productKey);
    }

    
    /**
     * Tells the script that a logout finished by evaluating
     * quickSDK.callBackFunc('LOGINOUT','1','1'). The two integers are formatted into quoted text,
     * so JavaScript receives strings, not numbers.
     */
    public static void callLoginout() {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("quickSDK.callBackFunc('%s','%s','%s')", "LOGINOUT",
                        1, 1));
            }
        });
    }

    /**
     * There are two exit paths. If the SDK shows its own exit dialog, the exit is handed to the
     * SDK, and the process only ends when the exit notifier's onSuccess fires. Otherwise a local
     * confirm dialog is shown. Its confirm button ends the process directly, and its cancel button
     * only dismisses it.
     */
    public static void exit() {
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(_act);
        } else {
            new AlertDialog.Builder(_act).setTitle("提示:").setMessage("确定退出游戏吗？")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Sdk.getInstance().exit(_act);
                    // finish and System.exit(0) run right after the SDK exit call, without waiting
                    // for the exit notifier.
                    QuickUtil._act.finish();
                    System.exit(0);
                }
            }).setNegativeButton("取消",null).show();
        }
    }

    /**
     * Posted to the UI thread, so it can be called from any thread. The outcome arrives later
     * through the login notifier, whose success path calls loginSuccess.
     */
    public static void login() {
        _act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                User.getInstance().login(_act);
            }
        });
    }

    /**
     * Mind the argument order: the script receives uid before token. For example,
     * loginSuccess("t1", "u1") evaluates quickSDK.callBackFunc('LOGIN','u1','t1').
     */
    public static void loginSuccess(String token, String uid) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("quickSDK.callBackFunc('%s','%s','%s')", "LOGIN",
                        uid, token));
            }
        });
    }

    public static void logout() {
        // Runs on the calling thread. A successful logout comes back through the logout notifier,
        // which calls callLoginout.
        User.getInstance().logout(QuickUtil._act);
    }

    public static void outActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(_act, requestCode, resultCode, data);
    }

    public static void outBackPressed() {
        // The back button always goes through the same exit flow, so back never closes the
        // activity without the exit dialog.
        QuickUtil.exit();
    }

    public static void outConfigurationChanged(Configuration newConfig) {
    }

    public static void outDestroy() {
        Sdk.getInstance().onDestroy(_act);
    }

    /**
     * Fills a GameRoleInfo from the JSON text in param, plus fixed party and profession values,
     * and then reports it to the SDK on the UI thread.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void outInGame(String param) {
        final GameRoleInfo gameRoleInfo = new GameRoleInfo();
        // Every key read with getString below must be present. A missing key throws JSONException,
        // and then no role info is sent at all. A JSON without serverId keeps "serverId" as the id.
        try {
            JSONObject jsdata = new JSONObject(param);
            gameRoleInfo.setServerID(jsdata.optString("serverId", "serverId"));
            gameRoleInfo.setServerName(jsdata.getString("serverName"));
            gameRoleInfo.setGameRoleName(jsdata.getString("playerName"));
            gameRoleInfo.setGameRoleID(jsdata.getString("playerId"));
            gameRoleInfo.setGameBalance(jsdata.getString("ingot"));
            gameRoleInfo.setVipLevel(jsdata.getString("vipLevel"));
            gameRoleInfo.setGameUserLevel(jsdata.getString("playerLevel"));
            gameRoleInfo.setPartyName("");
            gameRoleInfo.setRoleCreateTime(jsdata.getString("roleCTime"));
            gameRoleInfo.setPartyId(jsdata.getString("campId"));
            gameRoleInfo.setGameRoleGender(jsdata.getString("roleSex"));
            gameRoleInfo.setGameRolePower(jsdata.getString("careerId"));
            gameRoleInfo.setPartyRoleId("11");//角色帮派职位id
            gameRoleInfo.setPartyRoleName("");                
            gameRoleInfo.setProfessionId("38");//角色职业ID
            gameRoleInfo.setProfession("");//角色职业名称
            gameRoleInfo.setFriendlist("");// 用户的好友或关注列表,可传空

            // "1" means the role has just been created
            boolean sign = "1".equals(jsdata.getString("sceneValue"));

            // gameRoleInfo is fully filled before this runnable is posted, and the runnable only
            // reads it.
            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // true is sent only when sceneValue is exactly the string "1". For example,
                    // "1" uploads a newly created role, while "2", "01" or "" send an update with
                    // false.
                    if (sign) {
                        System.out.println("上传创建角色信息");
                        User.getInstance().setGameRoleInfo(_act, gameRoleInfo, true);
                    } else {
                        System.out.println("更新角色");
                        User.getInstance().setGameRoleInfo(_act, gameRoleInfo, false);
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs to run before the other methods, because it sets _app and _act and registers six
     * notifiers. Successful login, logout, switch and payment results are forwarded to the script.
     * Login, logout and switch failures or cancels only log and toast, so the script gets no
     * callback for them.
     */
    public static void outInitLaunch(Application app, Activity activity) {
        QuickUtil._app = app;
        QuickUtil._act = activity;

        Platform.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onFailed(String code, String message) {
                System.out.println("setInitNotifier ----> Fail" + code + message);
            }

            @Override
            public void onSuccess() {
                System.out.println("setInitNotifier ----> "+" OK");
            }

        });

        Platform.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onCancel() {
                System.out.println("setLoginNotifier ----> onCancel");
                Toast.makeText(_act, "登录取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String code, String message) {
                System.out.println("setLoginNotifier ----> onFailed" + code + message);
                Toast.makeText(_act, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserInfo result) {
                System.out.println("setLoginNotifier ----> onSuccess" + result.getUID());
                Toast.makeText(_act, "登陆成功", Toast.LENGTH_SHORT).show();
                // Forwards token and uid. loginSuccess puts uid first in the script call.
                QuickUtil.loginSuccess(result.getToken(), result.getUID());
            }

        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onFailed(String code, String message) {
                System.out.println("setLogoutNotifier ----> onFailed");
                Toast.makeText(_act, "注销失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                System.out.println("setLogoutNotifier ----> onSuccess");
                Toast.makeText(_act, "注销成功", Toast.LENGTH_SHORT).show();
                // A successful logout is reported to the script as LOGINOUT. A failed logout only
                // shows a toast.
                QuickUtil.callLoginout();
            }

        });

        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onCancel() {
                System.out.println("setSwitchAccountNotifier ----> onCancel");
                Toast.makeText(_act, "切换账号取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String code, String message) {
                System.out.println("setSwitchAccountNotifier ----> onFailed" + code + message);
                Toast.makeText(_act, "切换账号失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(UserInfo result) {
                System.out.println("setSwitchAccountNotifier ----> onSuccess" + result.getUID());
                Toast.makeText(_act, "切换账号成功", Toast.LENGTH_SHORT).show();
                // Reported to the script under the SWITCHLOGIN tag instead of LOGIN, so the script
                // can treat the account change differently.
                QuickUtil.switchSuccess(result.getToken(), result.getUID());
            }

        });

        // Cancel and failure both report state "1" with empty ids, so the script cannot tell them
        // apart. Success reports "0" together with the SDK order id and the game's cpOrderID.
        Platform.getInstance().setPayNotifier(new PayNotifier() {

            @Override
            public void onCancel(String orderId) {
                System.out.println("setPayNotifier ----> onCancel");
                QuickUtil.payCallback("1", "", "");
            }

            @Override
            public void onFailed(String orderId, String code, String message) {
                System.out.println("cpOrderID ----> onCancel");
                QuickUtil.payCallback("1", "", "");
            }

            @Override
            public void onSuccess(String orderId, String cpOrderID, String customInfo) {
                System.out.println("setPayNotifier ----> onSuccess");
                Toast.makeText(_act, "支付成功", Toast.LENGTH_SHORT).show();
                QuickUtil.payCallback("0", orderId, cpOrderID);
            }

        });

        // Completes the exit path that exit() hands to the SDK. On failure the app keeps running.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onFailed(String code, String message) {
                System.out.println("setExitNotifier ----> onFailed");
            }

            @Override
            public void onSuccess() {
                System.out.println("setExitNotifier ----> onSuccess");
                // Finishes the activity and then kills the process, the same way the local exit
                // dialog does.
                QuickUtil._act.finish();
                System.exit(0);
            }

        });
    }

    public static void outNewIntent(Intent newIntent) {
        Sdk.getInstance().onNewIntent(newIntent);
    }

    /**
     * Checks READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE. If both are granted, the script is told
     * "true" at once. Otherwise both are requested with request code 1, and the answer comes later
     * through outRequestPermissionsResult.
     */
    public static void outOnCreate() {
        try {
            int p1 = ContextCompat.checkSelfPermission(_act, android.Manifest.permission.READ_PHONE_STATE);            
            int p2 = ContextCompat.checkSelfPermission(_act, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            
            if (p1 != PackageManager.PERMISSION_GRANTED || p2 != PackageManager.PERMISSION_GRANTED)
            {
                 ActivityCompat.requestPermissions(_act, new String[] {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                QuickUtil.setPhoneStateCallback("true");
            }
        }
        catch (Exception e)
        {
            // If the check throws, both permissions are requested anyway, so the script still gets
            // its answer from the result callback.
            ActivityCompat.requestPermissions(_act, new String[] {android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        // Runs after either branch, without waiting for the user's answer to the permission
        // request.
        Sdk.getInstance().onCreate(_act);
    }

    public static void outOnPause() {
        Sdk.getInstance().onPause(_act);
    }

    public static void outOnResume() {
        Sdk.getInstance().onResume(_act);
    }

    public static void outOnStart() {
        Sdk.getInstance().onStart(_act);
    }

    public static void outOnStop() {
        Sdk.getInstance().onStop(_act);
    }

    public static void outRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permission;
        // For the request made in outOnCreate the results are READ_PHONE_STATE, then
        // WRITE_EXTERNAL_STORAGE; a negative value means denied. If either is refused the JS side
        // is told "false", else "true". requestCode is not checked.
        if ((grantResults.length > 0 && grantResults[0] < 0) || (grantResults.length > 1 && grantResults[1] < 0)) {
            permission = false;
        } else {
            permission = true;
        }
        // Worked cases: grantResults {0, 0} gives "true", and {0, -1} or {-1, 0} gives "false". An
        // empty array, as in a cancelled request, gives "true" because neither length check
        // passes.
        QuickUtil.setPhoneStateCallback(permission ? "true" : "false");
    }

    public static void outRestart() {
        Sdk.getInstance().onRestart(_act);
    }

    public static void outRestoreInstanceState(Bundle savedInstanceState) {
    }

    public static void outSaveInstanceState(Bundle outState) {

    }

    /**
     * Builds role and order data from param and the arguments, then opens the SDK payment UI on
     * the UI thread. The outcome returns through the pay notifier, which calls payCallback.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static void pay(final String cpOrder, final String money, final String payName, String param) {
         final GameRoleInfo roleinfo = new GameRoleInfo();
         final OrderInfo orderinfo = new OrderInfo();
         
         // A bad amount or a missing key (serverId aside) is caught below. In that case the payment UI is never
         // opened and no payCallback is sent.
         try {
             JSONObject jsdata = new JSONObject(param);
             roleinfo.setServerID(jsdata.optString("serverId", "serverId"));
             roleinfo.setServerName(jsdata.getString("serverName"));
             roleinfo.setGameRoleName(jsdata.getString("playerName"));
             roleinfo.setGameRoleID(jsdata.getString("playerId"));     
             roleinfo.setGameUserLevel(jsdata.getString("playerLevel"));        
             roleinfo.setVipLevel(jsdata.getString("vipLevel"));            
             roleinfo.setGameBalance(jsdata.getString("ingot"));            
             roleinfo.setPartyName("无敌联盟");
             roleinfo.setRoleCreateTime(jsdata.getString("roleCTime"));
             
             orderinfo.setCpOrderID(cpOrder);     //CP订单号            
             orderinfo.setGoodsName(payName);                    //商品名            
             orderinfo.setCount(1);                                                        //购买数量
             // money is parsed twice, as the total here and as the unit price below, with a count
             // of 1. For example, "6" gives an amount of 6.0 and a price of 6.0.
             orderinfo.setAmount(Double.parseDouble(money));    //应付总额
             orderinfo.setGoodsID(jsdata.getString("goodsId")); //商品在游戏的代码
             orderinfo.setGoodsDesc(payName);                            //商品描述
             orderinfo.setPrice(Double.parseDouble(money));            //单价
             orderinfo.setExtrasParams("额外参数");            //额外参数
               
             // roleinfo and orderinfo are complete before posting, and the runnable only passes
             // them to Payment.
             _act.runOnUiThread(new Runnable() {               
                     
                @Override
                public void run() {
                    Payment.getInstance().pay(_act, orderinfo, roleinfo);
                }
             });
         } catch (Exception e) {
             e.printStackTrace();
         }       
    }

    /**
     * Evaluates quickSDK.callBackFunc('PAY', state, orderId, cpOrder). state is "0" for success
     * and "1" for cancel or failure, and on those two the ids are empty strings.
     */
    public static void payCallback(String state, String orderId, String cpOrder) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("quickSDK.callBackFunc('%s','%s','%s','%s')", "PAY",
                        state, orderId, cpOrder));
            }
        });

    }

    /**
     * Reruns the full outOnCreate, so each call checks or requests permissions again and also
     * calls the SDK's onCreate again.
     */
    public static void setPhoneState() {
        QuickUtil.outOnCreate();
    }

    /**
     * okStr is "true" or "false", coming from outOnCreate or outRequestPermissionsResult. It is
     * embedded in quotes, so the script receives a string, not a boolean.
     */
    public static void setPhoneStateCallback(String okStr) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("quickSDK.setPhoneStateCallBack('%s')", okStr));
            }
        });
    }

    
    /**
     * Same layout as loginSuccess, with uid before token, but tagged SWITCHLOGIN. For example,
     * switchSuccess("t2", "u2") evaluates quickSDK.callBackFunc('SWITCHLOGIN','u2','t2').
     */
    public static void switchSuccess(String token, String uid) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("quickSDK.callBackFunc('%s','%s','%s')",
                        "SWITCHLOGIN", uid, token));
            }
        });
    }

}
