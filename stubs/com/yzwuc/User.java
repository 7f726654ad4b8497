// Stand-in for the channel SDK: signs in a guest account that it makes itself; no sign-in service.
package com.yzwuc;

import android.app.Activity;

import com.yzwuc.entity.GameRoleInfo;
import com.yzwuc.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo guest = new UserInfo("guest-" + System.nanoTime(), UUID.randomUUID().toString());
        System.out.println("User.login " + guest.getUID());
        Platform.getInstance().getLoginNotifier().onSuccess(guest);
    }

    public void logout(Activity activity) {
        System.out.println("User.logout");
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean create) {
        System.out.println("User.setGameRoleInfo " + (create ? "create " : "update ") + gameRoleInfo);
    }
}
