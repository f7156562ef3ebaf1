package com.dralero.common_base.pay.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hands WeChat pay results to the screen that started the payment (the last one attached). Results
 * come from WeChat's answer (BaseResp.errCode, through the app's WXPayEntryActivity) or from
 * WxPayUtils when the request could not be sent.
 */
public class WxPaymentManager {

    private static final WxPaymentManager INSTANCE = new WxPaymentManager();

    /**
     * One listener at a time: attaching replaces the previous one, and results arriving with none
     * attached are dropped.
     */
    private OnPayResultListener listener;

    public static WxPaymentManager getInstance() {
        return INSTANCE;
    }

    public void attachEvent(OnPayResultListener listener) {
        this.listener = listener;
    }

    /** errCode as WeChat gives it: 0 paid, -2 cancelled by the user, anything else failed. */
    public void onPayResult(int errCode) {
        // Read once, so one result goes wholly to the same listener even if another is attached
        // meanwhile.
        OnPayResultListener l = listener;
        if (l == null) {
            return;
        }
        // Every result first gets the raw code, then exactly one of success, cancel or error.
        l.onResponseCode(errCode);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            l.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            l.onCancel();
        } else {
            l.onError();
        }
    }

    public interface OnPayResultListener {
        void onSuccess();

        void onCancel();

        void onError();

        void onResponseCode(int code);
    }
}
