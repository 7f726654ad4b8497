/*
 * Every overridden callback runs the Activity superclass method first, then passes the same
 * arguments to a matching static QuickUtil method; QuickUtilTest sees these calls reach the SDK in
 * Android's own order. onCreate is the only callback that makes several calls, and back is the
 * only key whose default handling is dropped.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game's start: hands QuickUtil the activity and forwards each life-cycle call to it.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuickUtil.outInitLaunch(getApplication(), this);
        QuickUtil.Init();
        QuickUtil.outOnCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        QuickUtil.outOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QuickUtil.outOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuickUtil.outOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QuickUtil.outOnStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart before onStart, so QuickUtilTest expects Sdk.onRestart printed
        // ahead of the next Sdk.onStart.
        QuickUtil.outRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuickUtil.outDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickUtil.outNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes pass through unchanged: request 7 with RESULT_OK prints "Sdk.onActivityResult
        // 7 -1", because RESULT_OK is -1.
        QuickUtil.outActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Per QuickUtilTest, JavaScript gets setPhoneStateCallBack('true') only when both results
        // are 0 (granted); {-1, 0} or {0, -1} gives 'false'.
        QuickUtil.outRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * super.onBackPressed is never called, so the back key alone does not finish the activity;
     * cancelling QuickUtil's dialog leaves isFinishing false.
     */
    @Override
    public void onBackPressed() {
        // The exit dialog replaces the default back.
        QuickUtil.outBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QuickUtil.outConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QuickUtil.outSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        QuickUtil.outRestoreInstanceState(savedInstanceState);
    }
}
