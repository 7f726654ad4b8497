// Stand-in for the channel SDK.
package com.yzwuc.notifier;

import com.yzwuc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
