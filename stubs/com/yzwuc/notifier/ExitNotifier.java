// Stand-in for the channel SDK.
package com.yzwuc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
