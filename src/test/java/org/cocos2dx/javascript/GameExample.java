/*
 * Runs the game's flow once under Robolectric. It has no assertions, so it fails only if something
 * throws. The activity is created and resumed, the permission request it made is granted, and then
 * login, role report, pay and logout are called in the order the JavaScript calls them.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's JavaScript: starts AppActivity, answers the permission request as the system
 * would, then calls QuickUtil as the JavaScript does. Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Answers with the permissions the activity really asked for, so the two grant results
        // match them; request code 1 is the code QuickUtilTest sees on that request.
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(1, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        String role = "{\"serverId\":\"7\",\"serverName\":\"S1\",\"playerName\":\"Hero\",\"playerId\":\"1001\","
                + "\"ingot\":\"50\",\"vipLevel\":\"2\",\"playerLevel\":\"30\",\"roleCTime\":\"1700000000\","
                + "\"campId\":\"3\",\"roleSex\":\"1\",\"careerId\":\"4\",\"sceneValue\":\"1\",\"goodsId\":\"gem60\"}";
        QuickUtil.login();
        QuickUtil.outInGame(role);
        QuickUtil.pay("cp-0001", "6", "60 gems", role);
        QuickUtil.logout();
    }
}
