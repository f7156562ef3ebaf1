/*
 * Handles JPush broadcasts by logging each one with all its extras, then branching on the action
 * string. Custom-message, notification, rich-push and connection actions pass their extracted
 * value to a private hook. Registration and opened-notification actions only log, and any other
 * action goes to the unhandled hook. Any Throwable raised while handling is caught and its stack
 * trace printed, so nothing escapes onReceive.
 */
package com.dralero.cpa.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralero.common_base.utils.LogUtils;

public class MyJPushMessageReceiver extends BroadcastReceiver {
    /**
     * Used as the tag for every log line this receiver writes.
     */
    public static final String TAG = MyJPushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A String switch on null throws, so a missing action ends handling before the switch.
            if (null == intent.getAction()) {
                return;
            }

            Bundle bundle = intent.getExtras();
            // Without extras nothing is logged or dispatched.
            if (null == bundle) {
                return;
            }
            // Logged before the switch, so every action, including unhandled ones, records its
            // extras.
            LogUtils.e(TAG,"[JPushReceiver] onReceive : \n" +
                    "action : " + intent.getAction() + " \n" +
                    "extras : " + printBundle(bundle));
            switch (intent.getAction()) {
                case "cn.jpush.android.intent.REGISTRATION":
                    String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                    LogUtils.e(TAG,"[JPushReceiver] 接收Registration Id : " + registrationId);
                    break;
                case "cn.jpush.android.intent.MESSAGE_RECEIVED":
                    String message = bundle.getString("cn.jpush.android.MESSAGE");
                    LogUtils.e(TAG,"[JPushReceiver] 接收到推送下来的自定义消息 : " + message);
                    onReceiveMessage(context, message);
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_RECEIVED":
                    // Bundle.getInt yields 0 when the key is absent.
                    int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                    LogUtils.e(TAG,"[JPushReceiver] 接收到推送下来的通知 : ID = " + notifactionId
                    );
                    onReceiveNotification(notifactionId);
                    break;
                case "cn.jpush.android.intent.NOTIFICATION_OPENED":

                    LogUtils.e(TAG,"[JPushReceiver] 用户点击打开了通知，打开自定义的Activity");
                    break;
                case "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK":

                    String extra = bundle.getString("cn.jpush.android.EXTRA");
                    LogUtils.e(TAG,"[JPushReceiver] 用户收到到RICH PUSH CALLBACK : " + extra);
                    onReceiveRichPushCallback(context, extra);
                    break;
                case "cn.jpush.android.intent.CONNECTION":
                    // Read from the intent itself, defaulting to false when the extra is missing.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    LogUtils.w(TAG,"[JPushReceiver] 网络连接状态变化 : " + connected);
                    onReceiveConnectionChange(connected);
                    break;

                default:
                    LogUtils.e(TAG,"[JPushReceiver] Unhandled intent : " + intent.getAction());
                    onReceiveUnhandled(context, intent);
                    break;
            }
        } catch (Throwable throwable) {
            // Catching Throwable also swallows Errors, not only exceptions.
            throwable.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Each key goes on its own tab-indented line; a null value is appended as "null", and
            // an empty bundle yields an empty string.
            sb.append("\n\tkey:").append(key).append(", value:").append(bundle.get(key));
        }
        return sb.toString();
    }

    private void onReceiveRegistrationId(Context context, String registrationId) {

    }

    /**
     * Receives the custom message text, which is null if that extra was absent.
     */
    private void onReceiveMessage(Context context, String message) {
    }

    private void onReceiveNotification(int notifactionId) {

    }

    private void onReceiveNotificationOpened(Context context, Bundle bundle) {
    }

    /**
     * Receives the rich-push extra string, which is null when absent.
     */
    private void onReceiveRichPushCallback(Context context, String extra) {

    }

    private void onReceiveConnectionChange(boolean connected) {

    }

    private void onReceiveUnhandled(Context context, Intent intent) {

    }
}
