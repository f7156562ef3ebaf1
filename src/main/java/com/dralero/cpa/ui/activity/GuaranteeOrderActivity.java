/*
 * Shows one guarantee order and lets the current user act on it. On each onResume the activity
 * registers itself with AppManager, sets up the title bar and posts the stored order_id to the
 * server. The raw reply is kept in guaranteeOrderS and parsed into resp, and its info drives
 * setData. setData chooses sections by the order's type code and by whether the locally stored
 * user id equals the order's uid, which marks the payer side. Click handlers read resp, open
 * dialogs or chat conversations, and post agree/refuse, settle, confirm or delete requests,
 * closing the screen when the server answers with code 0. Handlers that read resp rely on a reply
 * having already been parsed into it.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.common_base.utils.ViewUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GuaranteeOrderResponse2;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CenterGuaranteeAgreeDialog;
import com.dralero.cpa.ui.dialog.CenterGuaranteeDisAgreeDialog;
import com.dralero.cpa.ui.dialog.CenterPwdGuaranteeDialog2;
import com.dralero.cpa.ui.dialog.GuaranteeRefundReasonDialog;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Describe:交易中页面
 */
@Route(path = ARouterPath.GuaranteeOrderActivity)
public class GuaranteeOrderActivity extends BaseActivity {


    /**
     * Launches this screen through ARouter with the id as the "order_id" extra, which the
     * generated injector then copies into order_id.
     */
    public static void start(String order_id) {
        ARouter.getInstance().build(ARouterPath.getGuaranteeOrderActivity()).withString("order_id", order_id).navigation();
    }

    /**
     * Filled from the intent extra by ARouter injection. request, shouKuanConfirm and submit send
     * this value, while the other requests take the id from resp instead.
     */
    @Autowired
    String order_id = "";

    @BindView(R.id.user_head)//头像
            CircleImageView user_head;
    @BindView(R.id.value1)//昵称
            TextView value1;
    @BindView(R.id.value2)//id
            TextView value2;
    @BindView(R.id.money)//单价
            TextView money;
    @BindView(R.id.less_price)//差
            TextView less_price;
    @BindView(R.id.content)//内容
            TextView content;
    @BindView(R.id.order_num)//订单编号
            TextView order_num;
    @BindView(R.id.time)//新建时间
            TextView time;
    @BindView(R.id.down_time)//交易成功时间
            TextView down_time;
    @BindView(R.id.submit)//底部按钮
            Button submit;
    @BindView(R.id.jiao_yi_wan_cheng)//交易完成
            LinearLayout jiao_yi_wan_cheng;
    @BindView(R.id.cancel_reason)//取消原因
            TextView cancel_reason;
    @BindView(R.id.cancel_ll)//取消布局
            LinearLayout cancel_ll;
    @BindView(R.id.last_price)//取消金额
            TextView last_price;
    @BindView(R.id.done_time_ll)//成交时间
            LinearLayout done_time_ll;
    @BindView(R.id.fu_kuan_fang)//付款方
            LinearLayout fu_kuan_fang;
    @BindView(R.id.shou_kuan_fang)//交易中收款方点确定付款按钮
            LinearLayout shou_kuan_fang;
    @BindView(R.id.shou_kuan_fang_agree_or_disagree)//交易中收款方点申请取消同意或者拒绝
            LinearLayout shou_kuan_fang_agree_or_disagree;
    @BindView(R.id.shen_qing_dan_bao_qu_xiao_bei_ju)//付款方申请担保取消被拒绝
            LinearLayout shen_qing_dan_bao_qu_xiao_bei_ju;
    @BindView(R.id.fu_kuan_fang_shen_qing_qu_xiao_dan_bao)//付款方点击申请取消交易之后展示只有订单编号和取消原因的布局
            LinearLayout fu_kuan_fang_shen_qing_qu_xiao_dan_bao;
    @BindView(R.id.count_money_ll)//收款金额布局
            LinearLayout count_money_ll;


    @BindView(R.id.bottomLineView)
    View bottomLineView;

    /**
     * Title-bar views; initTitle uses bg, backLayout, back and title, and backLayout is also a
     * click target that leaves the screen.
     */
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;

    /**
     * Latest parsed getinfo reply, assigned in request's callback for every reply, including those
     * with a non-zero code. Click handlers read ids, amounts, counterparties and reasons from it.
     */
    GuaranteeOrderResponse2 resp;

    /**
     * Only defers to the base class; loading is driven from onResume instead.
     */
    @Override
    public void doWork() {
        super.doWork();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guarantee_order;
    }


    /**
     * Because the fetch happens here, the order is reloaded and the layout re-applied every time
     * the screen returns to the foreground, for example after GuaranteeOrderCancelActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getAppManager().addActivity(this);
        initTitle();
        request();
    }

    /**
     * Sets a white background, shows the back button with the gray icon and sets the screen title.
     */
    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("担保交易");
    }

    /**
     * ButterKnife routes all thirteen listed ids here. After the switch has handled a click,
     * orderHandle is called with the same view id.
     */
    @OnClick({R.id.backLayout, R.id.submit, R.id.agree, R.id.confirm, R.id.cancel, R.id.disagree, R.id.del_jiao_yi_wan_cheng, R.id.confirm2, R.id.cancel_reason, R.id.confirm_fu_kuan_fang, R.id.cancel_fu_kuan_fang, R.id.send_msg, R.id.call_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.send_msg://发信息

                // Opens a private RongIM chat with the order's fuser, using their username as the
                // target id and their nickname as the title. Their id and avatar go in the bundle,
                // and their id is also saved with SPUtils.saveFid before the chat starts.
                GuaranteeOrderResponse2.InfoBean.FuserBean fuser = resp.getInfo().getFuser();
                Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                String target = fuser.getUsername() + "";
                String userName = fuser.getNickname();
                Bundle bundle = new Bundle();
                bundle.putString("u_id", fuser.getId() + "");
                bundle.putString("u_head", fuser.getAvatar() + "");
                SPUtils.saveFid(this, fuser.getId() + "");
                RongIM.getInstance().startConversation(this, type, target, userName, bundle);

                break;
            case R.id.call_service://联系客服

                // Same chat flow, aimed at the order's server entry and titled with a fixed
                // customer-service label. It passes an empty avatar, service=true and the server's
                // content as service_question_vip.
                GuaranteeOrderResponse2.InfoBean.ServerBean server = resp.getInfo().getServer();

                Conversation.ConversationType type2 = Conversation.ConversationType.PRIVATE;
                String target2 = server.getUsername() + "";
                String userName2 = "客服";
                Bundle bundle2 = new Bundle();
                bundle2.putString("u_id", server.getId() + "");
                bundle2.putString("u_head", "");
                bundle2.putBoolean("service", true);
                bundle2.putString("service_question_vip", server.getContent());
                bundle2.putString("service_question_hui", "");
                SPUtils.saveFid(this, server.getId() + "");
                RongIM.getInstance().startConversation(this, type2, target2, userName2, bundle2);

                break;
            case R.id.cancel_reason://商家和付款方申请取消，管理员已退回/已拒绝的原因
                // Only types 3 and 4 open the reason dialog. Type 3 shows reason and type 4 shows
                // refuse_reason; for example, type 4 with refuse_reason "x" opens a dialog showing
                // "x". For other types the tap does nothing.
                int type3 = resp.getInfo().getType();
                String reason = type3 == 3 ? resp.getInfo().getReason() : resp.getInfo().getRefuse_reason();
                if (type3 == 3 || type3 == 4) {
                    new GuaranteeRefundReasonDialog(mContext, reason, R.style.CenterDialogStyle).showDialog();
                }
                break;
            case R.id.submit://底部通用按钮
                submit();
                break;
            case R.id.agree://申请中-----商家同意申请
                // Shows q_money with a ¥ prefix for confirmation. On confirm it posts decision
                // type 1 with an empty refusal reason.
                CenterGuaranteeAgreeDialog centerGuaranteeAgreeDialog = new CenterGuaranteeAgreeDialog(mContext, R.style.CenterDialogStyle, "¥" + resp.getInfo().getQ_money());
                centerGuaranteeAgreeDialog.setOnDialogListener(new CenterGuaranteeAgreeDialog.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        agreeCancelOrder(1, "");
                    }
                });
                centerGuaranteeAgreeDialog.showDialog();
                break;
            case R.id.disagree://申请中-----商家拒绝申请
                // The dialog hands back the refusal text the user typed, which is posted with
                // decision type 2.
                CenterGuaranteeDisAgreeDialog disAgreeDialog = new CenterGuaranteeDisAgreeDialog(mContext, R.style.CenterDialogStyle);
                disAgreeDialog.setOnDialogListener(new CenterGuaranteeDisAgreeDialog.OnDialogClickListener() {
                    @Override
                    public void confirm(String reason) {
                        agreeCancelOrder(2, reason);
                    }
                });
                disAgreeDialog.showDialog();
                break;
            case R.id.cancel://申请中-------付款方取消申请交易
            case R.id.cancel_fu_kuan_fang://交易中-----付款方取消申请交易
                resp.getInfo().getId();
                // Both cancel buttons pass the raw JSON of the last getinfo reply
                // (guaranteeOrderS) and 1 to the cancel screen, so that screen works from the
                // whole reply text rather than an id.
                GuaranteeOrderCancelActivity.start(guaranteeOrderS, 1);
                break;
            case R.id.del_jiao_yi_wan_cheng://交易完成
                delOrder();
                break;
            case R.id.confirm_fu_kuan_fang://交易中---付款方点击付款按钮
                // Offers the full money amount for settlement with "0" as the dialog's last
                // argument. The amount and password the dialog returns go to countMoney.
                CenterPwdGuaranteeDialog2 centerPwdGuaranteeDialog2 = new CenterPwdGuaranteeDialog2(mContext,
                        R.style.CenterDialogStyle, "可结算金额¥" + resp.getInfo().getMoney(), "全部结算", "0");
                centerPwdGuaranteeDialog2.showDialog();
                centerPwdGuaranteeDialog2.setOnDialogListener(new CenterPwdGuaranteeDialog2.OnDialogListener() {
                    @Override
                    public void onInput(String inputPass, String countMoney) {
                        countMoney(inputPass, countMoney);
                    }
                });

                break;
            case R.id.confirm://继续结算
                // Remaining amount equals money minus f_money. For example, "100" and "30" give
                // 70.0, so the dialog shows "可结算金额¥70.0" and is passed "70.0". Both fields must
                // parse as doubles, or a NumberFormatException is thrown here before any dialog
                // opens.
                double countMoney = Double.parseDouble(resp.getInfo().getMoney()) - Double.parseDouble(resp.getInfo().getF_money());
                CenterPwdGuaranteeDialog2 centerPwdGuaranteeDialog = new CenterPwdGuaranteeDialog2(mContext, R.style.CenterDialogStyle, "可结算金额¥" + countMoney, "继续结算", countMoney + "");
                centerPwdGuaranteeDialog.showDialog();
                centerPwdGuaranteeDialog.setOnDialogListener(new CenterPwdGuaranteeDialog2.OnDialogListener() {
                    @Override
                    public void onInput(String inputPass, String countMoney) {
                        countMoney(inputPass, countMoney);
                    }
                });
                break;
            case R.id.confirm2://付款方点击确认付款按钮
                shouKuanConfirm();
                break;
            default:

                break;
        }
        orderHandle(view.getId());
    }

    /**
     * 订单处理布局中的各种操作
     *
     * @param id
     */
    private void orderHandle(int id) {
        switch (id) {
            case R.id.disagree://申请中-----商家拒绝申请

                break;
            case R.id.agree://申请中-----商家同意申请

                break;
            case R.id.cancel://申请中-------付款方取消申请交易

                break;
            case R.id.confirm2://收款方确定付款

                break;
        }
    }

    /**
     * 商家拒绝/同意付款方申请取消交易
     *
     * @param type     1同意  2拒绝
     * @param toString 拒绝原因
     */
    private void agreeCancelOrder(int type, String toString) {
        // Posts the payee's decision on the cancel request, with orderid taken from resp.
        // tag(this) labels the request with this activity. A code 0 reply finishes the screen;
        // network errors and other codes leave it open with no message.
        OkHttpUtil.publicPost().url("https://server.example/api/dan/dealcancel")
                .addParams("type", type + "")
                .addParams("orderid", resp.getInfo().getId() + "")
                .addParams("refuse_reason", toString)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A reply that is not JSON or lacks an integer "code" throws here and
                            // is only logged, so the screen stays as it is.
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            if (code == 0) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void delOrder() {
        // Deletes the completed order identified by resp's id and closes the screen only when the
        // reply code is 0.
        OkHttpUtil.publicPost().url("https://server.example/api/dan/delchange")
                .addParams("orderid", resp.getInfo().getId() + "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            if (code == 0) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void countMoney(String inputPass, String countMoney) {
        // Posts the settlement with type 2, an empty reason, the amount chosen in the password
        // dialog and the entered password. Both url calls operate on the same builder.
        OkHttpUtil.publicPost().url("https://server.example/api/message/rong_group").url("https://server.example/api/dan/deal")
                .addParams("type", 2 + "")
                .addParams("orderid", resp.getInfo().getId() + "")
                .addParams("reason", "")
                .addParams("money", countMoney)
                .addParams("pass", inputPass)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("结算失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int code = object.getInt("code");
                            // Code 0 closes the screen. Otherwise the server's msg is toasted, or
                            // "结算失败" when msg is absent, which is the same text shown on a network
                            // error.
                            if (code == 0) {
                                finish();
                            } else {
                                toast(object.optString("msg", "结算失败"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 确认付款 （付款方把钱打给收款方）
     */
    private void shouKuanConfirm() {
        // Confirms payment using the injected order_id rather than resp's id.
        OkHttpUtil.publicPost().url("https://server.example/api/dan/sure")
                .addParams("orderid", order_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's msg is toasted before the code is checked, so it
                            // appears on both success and failure. A reply without msg throws
                            // here, and the code check is then skipped.
                            toast(object.getString("msg"));
                            int code = object.getInt("code");
                            if (code == 0) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Raw text of the most recent getinfo reply. It is stored before parsing, so it is kept even
     * when parsing fails or the code is non-zero, and it is passed on to the cancel screen.
     */
    String guaranteeOrderS = "";

    public void request() {
        // Fetches the order by order_id; both callbacks hide the loading dialog.
        OkHttpUtil.publicPost().url("https://server.example/api/dan/getinfo")
                .addParams("orderid", order_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        guaranteeOrderS = response;
                        resp = JsonUtils.parseByGson(response, GuaranteeOrderResponse2.class);
                        if (resp != null) {
                            // The code is compared as text, so a numeric 0 becomes "0" and
                            // matches. Only then is setData run; other codes show the server
                            // message through ForceOfflineCheck. A reply that parses to null shows
                            // nothing.
                            if ("0".equals(resp.getCode() + "")) {
                                setData(resp.getInfo());
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Fills the header fields common to every status, then the type switch adjusts which sections
     * are shown. Types outside 1–6, such as 0, get only the header fields. The submit button is
     * hidden for every type.
     */
    private void setData(GuaranteeOrderResponse2.InfoBean info) {
        SPUtils.getUserId(this);
        submit.setVisibility(View.GONE);
        ImageLoadUtil.netResA(this, info.getFuser().getAvatar() + "", user_head);
        value1.setText(info.getFuser().getNickname());
        money.setText("￥" + info.getMoney());//单价
        less_price.setText("-￥" + info.getF_money());//差
        content.setText(info.getContent());//内容
        order_num.setText(info.getDsn());//订单编号
        time.setText(info.getAddtime());//新建时间
        down_time.setText(info.getDeal_time());//交易成功时间

        //0:待支付 1:申请中【收款方点击】 2:进行中【支付方点击】 3:取消申请【支付方点击】 4:拒绝申请【收款方点击】 5:结算成功【平台】 6:买方强制结算
        switch (info.getType()) {
            case 1://申请中---收款方

                type1(info);

                break;
            case 2://进行中---付款方

                type2(info);

                break;
            case 3://取消申请---付款方

                type3(info);

                break;
            case 4://拒绝申请---拒绝申请---收款方

                type4(info);

                break;
            case 5://结算成功---平台

                type5(info);

                break;
            case 6://买方强制结算---买方

                type6(info);

                break;
        }

    }

    /**
     * Status 1. Hides the cancel, done-time and amount rows. The shou_kuan_fang action row is
     * shown only when the stored user id differs from uid, i.e. for the payee. uid is compared as
     * text, so uid 42 matches only the stored string "42".
     */
    private void type1(GuaranteeOrderResponse2.InfoBean info) {

        cancel_reason.setText("等待确定");
        ViewUtils.setLeftEmpty(this, cancel_reason);
        cancel_ll.setVisibility(View.GONE);
        done_time_ll.setVisibility(View.GONE);
        count_money_ll.setVisibility(View.GONE);
        String uid = SPUtils.getUserId(mContext);
        if (!(info.getUid() + "").equals(uid)) {//----------------收款方(可操作)
            shou_kuan_fang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 2. Only the payer, whose stored id equals uid, gets actions.
     */
    private void type2(GuaranteeOrderResponse2.InfoBean info) {
        cancel_reason.setText("交易进行中");
        ViewUtils.setLeftEmpty(this, cancel_reason);
        cancel_ll.setVisibility(View.GONE);
        done_time_ll.setVisibility(View.GONE);
        count_money_ll.setVisibility(View.GONE);
        String uid = SPUtils.getUserId(mContext);
        if ((info.getUid() + "").equals(uid)) {//----------------付款方（可操作）
            fu_kuan_fang_shen_qing_qu_xiao_dan_bao.setVisibility(View.GONE);
            fu_kuan_fang.setVisibility(View.VISIBLE);

            // f_money must be numeric or this throws. A positive value (the part already settled,
            // which the confirm branch subtracts from money) replaces the fu_kuan_fang row with
            // the amount row and the shen_qing_dan_bao_qu_xiao_bei_ju layout.
            double f_money = Double.parseDouble(info.getF_money());
            if (f_money > 0) {
                count_money_ll.setVisibility(View.VISIBLE);
                shen_qing_dan_bao_qu_xiao_bei_ju.setVisibility(View.VISIBLE);
                fu_kuan_fang.setVisibility(View.GONE);
                // Rewrites the header's difference from the parsed double, so f_money "30" now
                // reads "-¥30.0".
                less_price.setText("-¥" + f_money);
            }
        }
    }

    /**
     * Status 3. The payer sees its own cancel-request layout, and cancel_reason is disabled so
     * tapping it opens nothing. The payee gets the agree/disagree row, and cancel_reason is
     * enabled so it opens the reason dialog. last_price shows q_money, the same amount the agree
     * dialog displays.
     */
    private void type3(GuaranteeOrderResponse2.InfoBean info) {
        cancel_reason.setText("申请取消担保");
        String uid = SPUtils.getUserId(mContext);
        if ((info.getUid() + "").equals(uid)) {//----------是支付方
            fu_kuan_fang_shen_qing_qu_xiao_dan_bao.setVisibility(View.VISIBLE);
            ViewUtils.setLeftEmpty(this, cancel_reason);
            cancel_reason.setEnabled(false);
        } else {//-----------------------------------------收款方（可操作）
            shou_kuan_fang_agree_or_disagree.setVisibility(View.VISIBLE);
            cancel_reason.setEnabled(true);
        }
        done_time_ll.setVisibility(View.GONE);
        last_price.setText("￥" + info.getQ_money());
    }

    /**
     * Status 4. cancel_reason is enabled for both sides so the refusal reason can be opened. Only
     * the payer also gets the shen_qing_dan_bao_qu_xiao_bei_ju layout.
     */
    private void type4(GuaranteeOrderResponse2.InfoBean info) {
        cancel_reason.setText("拒绝取消担保");
        cancel_reason.setEnabled(true);
        last_price.setText("￥" + info.getQ_money());
        String uid = SPUtils.getUserId(mContext);
        if ((info.getUid() + "").equals(uid)) {//----------是支付方
            shen_qing_dan_bao_qu_xiao_bei_ju.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 5. Shows the completion layout and status text. For the payer, the amount and cancel
     * rows are hidden.
     */
    private void type5(GuaranteeOrderResponse2.InfoBean info) {
        jiao_yi_wan_cheng.setVisibility(View.VISIBLE);
        ViewUtils.setLeftEmpty(this, cancel_reason);
        cancel_reason.setText("交易完成");
        cancel_reason.setTextColor(Color.parseColor("#FF9205"));
        // The result is discarded, and a non-numeric q_money is caught here before the layout is
        // chosen.
        try {
            Double.parseDouble(info.getQ_money());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uid = SPUtils.getUserId(mContext);
        if ((info.getUid() + "").equals(uid)) {//----------是支付方
            count_money_ll.setVisibility(View.GONE);
            cancel_ll.setVisibility(View.GONE);
        } else {
            // For the payee, both rows are shown and then cancel_ll is kept only when q_money is
            // above 0. For example, "0" hides it, while "12.5" keeps it and last_price reads
            // "￥12.5". A non-numeric q_money leaves both rows visible and last_price unchanged.
            cancel_ll.setVisibility(View.VISIBLE);
            count_money_ll.setVisibility(View.VISIBLE);
            try {
                double v1 = Double.parseDouble(info.getQ_money());
                if (v1 > 0) {
                    cancel_ll.setVisibility(View.VISIBLE);
                } else {
                    cancel_ll.setVisibility(View.GONE);
                }
                last_price.setText("￥" + info.getQ_money());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Status 6. The payer split matches type 5, but last_price is never written here. For the
     * payee, cancel_ll is set only inside the try, so a non-numeric q_money leaves it at whatever
     * visibility it already had.
     */
    private void type6(GuaranteeOrderResponse2.InfoBean info) {
        String uid = SPUtils.getUserId(mContext);
        if ((info.getUid() + "").equals(uid)) {//----------是支付方
            count_money_ll.setVisibility(View.GONE);
            cancel_ll.setVisibility(View.GONE);
        } else {
            count_money_ll.setVisibility(View.VISIBLE);
            try {
                double v1 = Double.parseDouble(info.getQ_money());
                if (v1 > 0) {
                    cancel_ll.setVisibility(View.VISIBLE);
                } else {
                    cancel_ll.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        jiao_yi_wan_cheng.setVisibility(View.VISIBLE);
        ViewUtils.setLeftEmpty(this, cancel_reason);
        cancel_reason.setText("交易完成");
        cancel_reason.setTextColor(Color.parseColor("#FF9205"));
        // The done-time row is shown only when deal_time is non-empty; an empty string hides it.
        if (info.getDeal_time().isEmpty()) {
            done_time_ll.setVisibility(View.GONE);
        } else {
            done_time_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确定接受
     */
    private void submit() {
        // Posts order_id under the key "order_id", while the other requests use "orderid". The
        // local resp declared in the callback shadows the field, so this reply never replaces the
        // order data.
        OkHttpUtil.publicPost().url("https://server.example/api/person/confirm_assure")
                .addParams("order_id", order_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            // On code 0 the screen finishes and the server message is toasted.
                            // Non-zero codes go through ForceOfflineCheck, and an unparseable
                            // reply toasts a fixed failure text.
                            if ("0".equals(resp.getCode() + "")) {
                                finish();
                                showToast(resp.getMsg());
                            } else {
                                ForceOfflineCheck.showToast(resp.getMsg());
                            }
                        } else {
                            showToast("确定接受失败");
                        }
                    }
                });
    }
}
