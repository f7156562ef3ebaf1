package com.dralero.common_base.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay: pays the order string the server signed. The SDK's answer (a map with "resultStatus":
 * 9000 paid, 6001 cancelled, 4000 failed, ...) is posted to the caller's handler as msg.obj with
 * msg.what = what.
 */
public class AlipayUtils {

    public static void startAlipay(final Activity activity, final Handler handler, final int what,
                                   final String orderInfo) {
        // payV2 blocks until the user finishes, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(activity);
                Map<String, String> result = task.payV2(orderInfo, true);
                // Message.obtain sets handler as the target, so the result is delivered on the
                // handler's own thread, e.g. the main thread if it was made there.
                Message msg = Message.obtain(handler, what, result);
                handler.sendMessage(msg);
            }
        }, "alipay").start();
    }
}
