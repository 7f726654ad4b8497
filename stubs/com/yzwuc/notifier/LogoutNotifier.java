// Stand-in for the channel SDK.
package com.yzwuc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
