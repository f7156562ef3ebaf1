package com.dralero.common_base.pay.wx;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay: registers with the WeChat SDK and sends the pay request the server prepared. The
 * result arrives through WxPaymentManager; when WeChat is missing or the request can't be sent,
 * WxPaymentManager reports a failure at once and nothing is paid.
 */
public class WxPayUtils {

    private static final WxPayUtils INSTANCE = new WxPayUtils();

    public static WxPayUtils getInstance() {
        return INSTANCE;
    }

    /** The app id comes with each order from the server, so the API is registered at pay time. */
    public IWXAPI reg(Context context) {
        // Application context keeps the API object from holding an Activity. The app id is null
        // here, and true asks the SDK to check signatures.
        return WXAPIFactory.createWXAPI(context.getApplicationContext(), null, true);
    }

    public void pay(IWXAPI api, WxPayReuqestParams params) {
        // With no API, no params or no WeChat installed, report ERR_COMM at once so the attached
        // listener still gets an answer.
        if (api == null || params == null || !api.isWXAppInstalled()) {
            WxPaymentManager.getInstance().onPayResult(BaseResp.ErrCode.ERR_COMM);
            return;
        }
        // The app is registered under this order's app id before sendReq.
        api.registerApp(params.getAppid());
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.packageValue = params.getPackageX();
        req.nonceStr = params.getNoncestr();
        // The SDK takes the timestamp as a string: 1234567890 becomes "1234567890".
        req.timeStamp = String.valueOf(params.getTimestamp());
        // The sign comes from the server unchanged, so the fields above go exactly as the server
        // sent them.
        req.sign = params.getSign();
        // false means the request never reached WeChat, so no answer will come; the failure is
        // reported here instead.
        if (!api.sendReq(req)) {
            WxPaymentManager.getInstance().onPayResult(BaseResp.ErrCode.ERR_COMM);
        }
    }

    /** The order fields the server returns for WeChat Pay. */
    public static class WxPayReuqestParams {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String packageX;
        private String noncestr;
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
