/*
 * Runs the recharge screen: the user types an amount, picks one of two payment options and
 * submits, and the activity posts the amount to a server and hands the reply to the wx or alipay
 * SDK helper. doWork sets up the title, registers the wx API and attaches the result listener
 * before any payment can start. The wx result comes back through WxPaymentManager, and the alipay
 * result through mHandler as a message whose what is 16. The two option views keep a selected flag
 * that says which path submit takes.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.pay.alipay.AlipayUtils;
import com.dralero.common_base.pay.wx.WxPayUtils;
import com.dralero.common_base.pay.wx.WxPaymentManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.PayWxResponse;
import com.dralero.cpa.models.response.RechargeResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

@Route(path = ARouterPath.RechargeActivity)
public class RechargeActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    //toolbar
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.wx)
    TextView wx;
    @BindView(R.id.submit)
    Button submit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Opens this screen through ARouter, so callers need no Context.
     */
    public static void start(){
        ARouter.getInstance().build(ARouterPath.getRechargeActivity()).navigation();
    }

    /**
     * Runs the setup steps in order; initWx must run first, because reqWxPay later uses the iwxapi
     * it assigns.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initWx();
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // WithdrawalsActivity.price decides whether the text has reached an allowed form.
                // When it returns true, the cap is set to the current length so no more characters
                // can be typed. Otherwise the cap is lifted again. setFilters replaces the whole
                // filter array each time.
                boolean price = WithdrawalsActivity.price(s.toString());
                if (price) {
                    money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(s.length())});
                } else {
                    money.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Assigned in initWx and passed to WxPayUtils.pay; it is null until doWork has run.
     */
    IWXAPI iwxapi;

    private void initWx() {
        iwxapi = WxPayUtils.getInstance().reg(this);
        // This listener only shows a toast for success, cancel or error, and ignores raw response
        // codes. The screen stays open on wx success, while alipay success closes it.
        WxPaymentManager.getInstance().attachEvent(new WxPaymentManager.OnPayResultListener() {
            @Override
            public void onSuccess() {
                showToast("支付成功！");
            }

            @Override
            public void onCancel() {
                showToast("支付取消！");
            }

            @Override
            public void onError() {
                showToast("支付失败！");
            }

            @Override
            public void onResponseCode(int code) {
            }
        });
    }

    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("充值");
    }

    /**
     * Posts the user id and parses the reply, but the parsed RechargeResponse is not used further.
     */
    public void request() {
        OkHttpUtils.post().url("https://app.example/")
                .addParams("uid", SPUtils.getUserId(this))
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                RechargeResponse response1 = JsonUtils.parseByGson(response, RechargeResponse.class);

            }
        });
    }


    @OnClick({R.id.backLayout, R.id.submit, R.id.alipay, R.id.wx, R.id.money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;

            case R.id.submit:
                // Empty input makes parseInt throw, so aInt keeps its default of 1 and the isEmpty
                // check below catches it. "0" or "00" parse to 0 and are rejected. "12.5" fails to
                // parse, keeps 1 and is sent on as "12.5".
                String sMoney = money.getText().toString().trim();
                int aInt = 1;
                try {
                    aInt = Integer.parseInt(sMoney);
                } catch (Exception e) {
                }
                if (aInt == 0) {
                    showToast("充值金额不能为零！");
                    return;
                }
                if (sMoney.isEmpty()) {
                    showToast("请输入充值金额");
                    return;
                }

                if (!alipay.isSelected() && !wx.isSelected()) {
                    showToast("请选择支付方式");
                    return;
                }
                // The alipay and wx clicks keep the two options mutually exclusive, and the check
                // above ensures one is selected. So "alipay not selected" means wx was chosen.
                boolean ay = !alipay.isSelected();
                if (ay) {
                    wxPay(sMoney);
                } else {
                    aliPay(sMoney);
                }
                break;
            case R.id.alipay:
                alipay.setSelected(true);
                wx.setSelected(false);
                break;
            case R.id.wx:
                wx.setSelected(true);
                alipay.setSelected(false);
                break;
        }
    }

    /**
     * Shows the loading dialog, which both callbacks hide again. A code of 0 starts the wx
     * payment. Any other code shows the server message, and an unparseable reply shows nothing.
     */
    private void wxPay(String money) {
        showLoadingDialog();
        OkHttpUtil.publicPost().url("https://app.example/api/wxpay/chong")
                .addParams("money", money)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                PayWxResponse payWxResponse = JsonUtils.parseByGson(response, PayWxResponse.class);
                if (payWxResponse != null) {
                    // Concatenating with "" turns the code into a string, so a numeric 0 and a
                    // string "0" both match.
                    if ("0".equals(payWxResponse.getCode() + "")) {
                        reqWxPay(response);
                    } else {
                        showToast(payWxResponse.getMsg());
                    }
                }
            }
        });
    }

    /**
     * This mirrors wxPay, but it parses into PublicResponse and passes the raw reply on to
     * reqAliPay.
     */
    private void aliPay(String money) {
        showLoadingDialog();
        OkHttpUtil.publicPost().url("https://app.example/api/alipay/chong")
                .addParams("money", money)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                PublicResponse payWxResponse = JsonUtils.parseByGson(response, PublicResponse.class);
                if (payWxResponse != null) {
                    if ("0".equals(payWxResponse.getCode() + "")) {
                        reqAliPay(response);
                    } else {
                        showToast(payWxResponse.getMsg());
                    }
                }
            }
        });
    }

    private void reqAliPay(String res) {
        PublicResponse response = JsonUtils.parseByGson(res, PublicResponse.class);
        // The 16 given here is the message what that mHandler listens for. response.getData() is
        // the payload passed to the alipay helper.
        AlipayUtils.startAlipay(this, mHandler, 16, response.getData());
    }


    /**
     * Created when the activity is constructed, so it handles messages on the main thread. Each
     * message carries a Map with a resultStatus entry. "9000" shows a success toast and closes the
     * screen, "4000" shows a failure toast and "6001" shows a cancel toast. Any other status shows
     * nothing, but every result is logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 16) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                if ("9000".equals(result.get("resultStatus"))) {
                    Toast.makeText(RechargeActivity.this, "支付宝支付成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else if ("4000".equals(result.get("resultStatus"))) {
                    Toast.makeText(RechargeActivity.this, "支付宝支付失败！", Toast.LENGTH_SHORT).show();
                } else if ("6001".equals(result.get("resultStatus"))) {
                    Toast.makeText(RechargeActivity.this, "支付宝支付取消！", Toast.LENGTH_SHORT).show();
                }
                LogUtils.e("reqAliPay==" + new Gson().toJson(result));
            }
        }
    };


    /**
     * Parses the same reply that wxPay already checked, then copies each signed field into the
     * request object for WxPayUtils.pay. Long.valueOf throws if the timestamp is not numeric.
     */
    private void reqWxPay(String str) {
        PayWxResponse wxResponse = JsonUtils.parseByGson(str, PayWxResponse.class);
        if (wxResponse != null) {
            if ("0".equals(wxResponse.getCode() + "")) {
                PayWxResponse.DataBean data = wxResponse.getData();
                WxPayUtils.WxPayReuqestParams params = new WxPayUtils.WxPayReuqestParams();
                params.setAppid(data.getAppid());
                params.setNoncestr(data.getNoncestr());
                params.setPackageX(data.getPackageX());
                params.setPartnerid(data.getPartnerid());
                params.setPrepayid(data.getPrepayid());
                params.setSign(data.getSign());
                params.setTimestamp(Long.valueOf(data.getTimestamp()));
                params.setAppid(data.getAppid());
                WxPayUtils.getInstance().pay(iwxapi, params);
            } else {
                showToast(wxResponse.getMsg());
            }
        } else {
            showToast("微信支付失败！");
        }
    }
}
