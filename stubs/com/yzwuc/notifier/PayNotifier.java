// Stand-in for the channel SDK.
package com.yzwuc.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String cpOrderID, String customInfo);

    void onCancel(String orderId);

    void onFailed(String orderId, String code, String message);
}
