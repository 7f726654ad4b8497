// Stand-in for the channel SDK: init and exit succeed at once; each life-cycle call prints a line.
package com.yzwuc;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        System.out.println("Sdk.init " + productCode);
        Platform.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        System.out.println("Sdk.exit");
        Platform.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
        System.out.println("Sdk.onCreate");
    }

    public void onStart(Activity activity) {
        System.out.println("Sdk.onStart");
    }

    public void onResume(Activity activity) {
        System.out.println("Sdk.onResume");
    }

    public void onPause(Activity activity) {
        System.out.println("Sdk.onPause");
    }

    public void onStop(Activity activity) {
        System.out.println("Sdk.onStop");
    }

    public void onRestart(Activity activity) {
        System.out.println("Sdk.onRestart");
    }

    public void onDestroy(Activity activity) {
        System.out.println("Sdk.onDestroy");
    }

    public void onNewIntent(Intent intent) {
        System.out.println("Sdk.onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        System.out.println("Sdk.onActivityResult " + requestCode + " " + resultCode);
    }
}
