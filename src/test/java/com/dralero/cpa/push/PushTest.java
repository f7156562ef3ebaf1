/*
 * Checks that JPush custom messages and notifications delivered to the application reach
 * MyJPushMessageReceiver, by looking for the text the receiver logs under its tag for each one.
 */
package com.dralero.cpa.push;

import com.dralero.cpa.AppTestBase;
import com.dralero.cpa.jpush.MyJPushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertTrue;

public class PushTest extends AppTestBase {

    /**
     * Scans every captured log entry for the receiver's tag and accepts a substring match, so the
     * receiver may log more after the expected text.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MyJPushMessageReceiver.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushReachesTheManifestReceiver() {
        JPushInterface.deliverMessage(RuntimeEnvironment.getApplication(), "新的订单", "{}");
        assertTrue(logged("接收到推送下来的自定义消息 : 新的订单"));

        // The notification id 42 passed here must come back in the logged line.
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), 42, "CPA", "有人加你为好友");
        assertTrue(logged("接收到推送下来的通知 : ID = 42"));
    }
}
