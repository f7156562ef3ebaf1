/*
 * Screen for setting up a guarantee deal with a chat friend: the caller opens it through start
 * with the friend's id, avatar and name, and gets a GuaranteeBean back as the activity result. On
 * load it asks the server for the agreement title and link, then fills the header with the
 * friend's data. The user picks the deal side, amount, content and a date and ticks the agreement
 * box. Submit runs paramsVerify and then request, which posts the order; on success it returns the
 * bean with result code 1009 and closes.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.CreateAssureOrderResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;

import okhttp3.Call;

public class PrivateChatGuaranteeActivity2<我是付款方> extends BaseActivity {

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.message)
    View message;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.menu1)
    TextView menu1;
    @BindView(R.id.menu2)
    TextView menu2;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.time)
    LinearLayout time;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.time_text)
    TextView time_text;
    @BindView(R.id.chooseTime)
    LinearLayout chooseTime;

    /**
     * The fields marked Autowired are filled by ARouter from the extras of the same names that
     * start puts on the route.
     */
    @Autowired
    Activity activity;
    @Autowired
    String friend_uid = "";
    /**
     * Starts as "2" to match menu1, the option shown selected by default; menu2 switches it to
     * "1".
     */
    String deal_type = "2";
    /**
     * urlTitle and url stay empty until getGuaranteeProtocol succeeds, and the xieyi tap passes
     * whatever they hold at that moment.
     */
    String urlTitle = "";
    String url = "";
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    EditText name;
    @Autowired
    String friendHead = "";
    @Autowired
    String friendName = "";

    /**
     * Uses request code 1009, the same code request passes to setResult, so the caller can match
     * the returned GuaranteeBean.
     */
    public static void start(String friend_uid, String friendHead,String friendName , Activity activity) {
        ARouter.getInstance().build(ARouterPath.getPrivateChatGuaranteeActivity())
                .withString("friend_uid", friend_uid)
                .withString("friendHead", friendHead)
                .withString("friendName", friendName)
                .navigation(activity, 1009);
    }

    @Override
    public void doWork() {
        super.doWork();
        // The protocol fetch is asynchronous, so initTitle fills the header while the request is
        // still running.
        getGuaranteeProtocol();
        initTitle();
    }

    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_white_back);
        title.setText("担保交易");
        ImageLoadUtil.netResA(this, friendHead, head);
        name.setText(friendName);
        title.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        backToActivity();
    }

    /**
     * Keeps title and link only when the reply parses and its code reads "0"; on an error or any
     * other code both fields stay as they were.
     */
    public void getGuaranteeProtocol() {
        OkHttpUtils.post().url("https://api.example/api/dan/danxie").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                PublicResponse result = JsonUtils.parseByGson(response, PublicResponse.class);
                // Concatenating with an empty string compares the code as text, so a null code
                // becomes "null" and fails the check.
                if (result != null && "0".equals("" + result.getCode())) {
                    urlTitle = "" + result.getMsg();
                    url = "" + result.getData();
                }
            }
        });
    }

    /**
     * deal_type    买卖类型
     * deal_content	交易内容
     * assure_money	担保金额
     * assure_time	实效
     * friend_uid	好友ID
     */
    public void request() {
        // Captures the trimmed inputs once, so the posted params and the returned bean carry the
        // same values even if the fields change before the reply arrives.
        String contentS = content.getText().toString().trim();
        String moneyS = money.getText().toString().trim();
        String time_textS = time_text.getText().toString().trim();
        LogUtils.e("{ deal_type: " + deal_type + ", friend_uid: " + friend_uid + ", deal_content: " + contentS + ", assure_money: " + moneyS + ", assure_time: " + time_textS + "}");
        OkHttpUtil.publicPost().url("https://api.example/api/message/create_assure_order")
                .addParams("deal_type", deal_type)
                .addParams("friend_uid", friend_uid)
                .addParams("deal_content", contentS)
                .addParams("assure_money", moneyS)
                .addParams("assure_time", time_textS)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideLoadingDialog();
                // A reply that fails to parse is ignored without a toast; only a parsed reply
                // shows its message.
                CreateAssureOrderResponse result = JsonUtils.parseByGson(response, CreateAssureOrderResponse.class);
                if (result != null) {
                    if ("0".equals("" + result.getCode())) {
                        showToast(result.getMsg());
                        GuaranteeBean bean = new GuaranteeBean();
                        bean.setType("4");
                        // result.getData() is read without a null check, so a success reply must
                        // include the order data with its id.
                        bean.setGuarantee_id(result.getData().getId());
                        bean.setGuarantee_price(moneyS);
                        bean.setGuarantee_title(contentS);
                        bean.setGuarantee_time(time_textS);
                        // putExtra returns the launching intent itself, so the friend_uid,
                        // friendHead and friendName extras travel back to the caller along with
                        // guaranteeBean.
                        Intent intent = getIntent().putExtra("guaranteeBean", bean);
                        setResult(1009, intent);
                        backToActivity();
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat_guarantee;
    }

    @OnClick({R.id.backLayout, R.id.menu1, R.id.menu2, R.id.money, R.id.time, R.id.chooseTime, R.id.xieyi, R.id.submit, R.id.time_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.menu1:
                deal_type = "2";
                menu1.setBackgroundResource(R.drawable.bg_shape_theme_color_r1);
                menu2.setBackgroundResource(R.drawable.bg_shape_theme_border_color_r2);
                menu1.setSelected(true);
                menu2.setSelected(false);
                menu2.setTextColor(getResources().getColor(R.color.colorPrimary));
                menu1.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.menu2:
                deal_type = "1";
                menu2.setBackgroundResource(R.drawable.bg_shape_theme_color_r1);
                menu1.setBackgroundResource(R.drawable.bg_shape_theme_border_color_r2);
                menu1.setSelected(false);
                menu2.setSelected(true);
                menu2.setTextColor(getResources().getColor(R.color.colorWhite));
                menu1.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.time_text:
            case R.id.time:
                // The device date is split on "-" and its first three parts are read as year,
                // month and day, so it must come back as numeric year-month-day text or
                // Integer.valueOf throws.
                String timeStr = BasisTimesUtils.getDeviceTimeOfYMD();
                String[] timeStrs = timeStr.split("-");
                for (String s : timeStrs) {
                    LogUtils.e(s);
                }
                BasisTimesUtils.showDatePickerDialog(this, true, "请选择年月日", Integer.valueOf(timeStrs[0]), Integer.valueOf(timeStrs[1]), Integer.valueOf(timeStrs[2]), new BasisTimesUtils.OnDatePickerListener() {
                    // Padding example: month 3 gives "-3", whose length 2 is not above 2, so "-03"
                    // is used; month 11 gives "-11", length 3, and is kept as is.
                    @Override
                    public void onConfirm(int year, int month, int day) {
                        // zero-pads month and day to two digits: yyyy-MM-dd
                        String time = year + "" + (("-" + month).length() > 2 ? ("-" + month) : ("-0" + month)) + (("-" + day).length() > 2 ? ("-" + day) : ("-0" + day));
                        time_text.setText(time);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.xieyi:
                KnowUsActivity.startUrl(urlTitle, url);
                break;
            case R.id.submit:
                // The order is sent only when every input check passes; otherwise paramsVerify has
                // already shown the toast.
                if (paramsVerify()) {
                    request();
                }
                break;
        }
    }

    /**
     * 输入合法性验证
     */
    private boolean paramsVerify() {
        // Any single failing condition rejects the form with the same message: empty content,
        // amount or date, the unticked agreement box, or an amount that decimal refuses.
        if (content.getText().toString().trim().isEmpty()
                || money.getText().toString().trim().isEmpty()
                || time_text.getText().toString().trim().isEmpty()
                || !checkbox.isChecked()
                || !decimal()) {
            showToast("输入信息有误或为空，请检查输入信息");
            return false;
        }
        return true;
    }

    /**
     * Rejects an amount that parses as integer zero and one with more than two digits after the
     * first point. Text that is not a plain integer, such as "12.5", makes parseInt throw; the
     * exception is only printed and the check moves on to the decimals. For example "12.345" has
     * three decimals and fails, while "12.3" passes.
     */
    private boolean decimal() {
        String moneyS = money.getText().toString().trim();
        try {
            int i = Integer.parseInt(moneyS);
            if (i == 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (moneyS.contains(".")) {
            String substring = moneyS.substring(moneyS.indexOf(".") + 1, moneyS.length());
            return substring.length() > 2 ? false : true;
        } else {
            return true;
        }
    }

    /**
     * Serializable so request can put it on the result intent as the guaranteeBean extra; request
     * fills it with type "4", the new order id, and the amount, content and date it posted.
     */
    public static class GuaranteeBean implements Serializable {

        private String type;
        private String guarantee_id;
        private String guarantee_title;
        private String guarantee_time;
        private String guarantee_price;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGuarantee_id() {
            return guarantee_id;
        }

        public void setGuarantee_id(String guarantee_id) {
            this.guarantee_id = guarantee_id;
        }

        public String getGuarantee_title() {
            return guarantee_title;
        }

        public void setGuarantee_title(String guarantee_title) {
            this.guarantee_title = guarantee_title;
        }

        public String getGuarantee_time() {
            return guarantee_time;
        }

        public void setGuarantee_time(String guarantee_time) {
            this.guarantee_time = guarantee_time;
        }

        public String getGuarantee_price() {
            return guarantee_price;
        }

        public void setGuarantee_price(String guarantee_price) {
            this.guarantee_price = guarantee_price;
        }
    }
}
