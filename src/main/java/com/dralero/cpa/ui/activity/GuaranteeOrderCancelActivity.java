/*
 * Parses the handed-over order once in doWork, shows it and pre-fills the amount; the submit tap
 * then checks the inputs and posts them. The parsed info field is the only state the two steps
 * share, so a missing or unparsable order stops the tap at its first check.
 */
package com.dralero.cpa.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GuaranteeOrderResponse2;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * The payer asks to cancel a guarantee order. GuaranteeOrderActivity hands over its raw
 * api/dan/getinfo answer and the action type (1). The request goes to api/dan/deal, the endpoint
 * the order screen settles with (type 2, reason, money), with this type, the amount to get back
 * and the reason; the order screen reloads on resume.
 */
@Route(path = ARouterPath.GuaranteeOrderCancelActivity)
public class GuaranteeOrderCancelActivity extends BaseActivity {

    /**
     * order is the raw JSON answer and is parsed again on arrival; type is passed unchanged as the
     * request's type parameter.
     */
    public static void start(String order, int type) {
        ARouter.getInstance().build(ARouterPath.getGuaranteeOrderCancelActivity())
                .withString("order", order)
                .withInt("type", type)
                .navigation();
    }

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.reason)
    EditText reason;

    private GuaranteeOrderResponse2.InfoBean info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee_order_cancel;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("申请取消担保");
        // A missing or unparsable extra leaves info null, so the summary stays empty and
        // submitting is refused.
        GuaranteeOrderResponse2 order = JsonUtils.parseByGson(getIntent().getStringExtra("order"), GuaranteeOrderResponse2.class);
        info = order == null ? null : order.getInfo();
        if (info != null) {
            content.setText("订单编号：" + info.getDsn() + "\n担保金额：￥" + info.getMoney() + "\n" + info.getContent());
            // The amount field starts at the full guarantee amount, and the user may lower it
            // before sending.
            money.setText(info.getMoney());
        }
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String moneyS = money.getText().toString().trim();
        String reasonS = reason.getText().toString().trim();
        // The checks run in this order, so a missing order is reported before empty fields.
        // Because of the trimming, a field holding only blanks counts as empty.
        if (info == null) {
            showToast("订单信息有误");
            return;
        }
        if (moneyS.isEmpty()) {
            showToast("请输入退回金额");
            return;
        }
        if (reasonS.isEmpty()) {
            showToast("请输入取消原因");
            return;
        }
        showLoadingDialog();
        // The type falls back to 1 when the extra is absent. The order id comes from the parsed
        // info, never from user input.
        OkHttpUtil.publicPost().url("https://server.example/api/dan/deal")
                .addParams("type", getIntent().getIntExtra("type", 1) + "")
                .addParams("orderid", info.getId() + "")
                .addParams("reason", reasonS)
                .addParams("money", moneyS)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A network failure only closes the dialog, with no message, and the screen
                    // stays open for another try.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        // The server's msg is shown whatever the code, and only code 0 closes the
                        // screen. A body that is not JSON or lacks an integer code lands in the
                        // catch and leaves the screen open.
                        try {
                            JSONObject object = new JSONObject(response);
                            showToast(object.optString("msg"));
                            if (object.getInt("code") == 0) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
