// Stand-in for the channel SDK: no billing service, so every order is answered unpaid.
package com.yzwuc;

import android.app.Activity;

import com.yzwuc.entity.GameRoleInfo;
import com.yzwuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        System.out.println("Payment.pay " + orderInfo + " " + gameRoleInfo);
        Platform.getInstance().getPayNotifier().onFailed("", "-1", "unpaid");
    }
}
