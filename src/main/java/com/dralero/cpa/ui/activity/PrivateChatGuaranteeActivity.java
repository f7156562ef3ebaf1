/*
 * Screen for creating a guarantee trade with a chat friend: it shows the friend's avatar and name,
 * lets the user pick a deal type, amount, description and date, and submits the order. doWork
 * fetches the protocol link and fills the header; a submit tap validates the inputs and opens a
 * password dialog whose input drives request. A successful request puts a GuaranteeBean on the
 * Intent and returns it as result 1009, the same code start uses when launching, so the caller can
 * read the new order.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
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
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GuaranteeBean;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.dialog.CenterPwdGuaranteeDialog;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

@Route(path = ARouterPath.PrivateChatGuaranteeActivity)
public class PrivateChatGuaranteeActivity<我是付款方> extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.menu1)
    TextView menu1;
    @BindView(R.id.menu2)
    TextView menu2;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.time)
    LinearLayout time;
    @BindView(R.id.time_text)
    TextView time_text;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.message)
    View message;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.chooseTime)
    LinearLayout chooseTime;
    /**
     * url is replaced only when getGuaranteeProtocol gets code 0; the agreement tap passes
     * whatever url holds at tap time.
     */
    String urlTitle = "担保协议", url = "";
    /**
     * Starts as "2", which matches the menu1 branch of the click handler. Only the two menu taps
     * change it, and request sends it.
     */
    String deal_type = "2";
    /**
     * Filled from Intent extras by the generated injector, overwriting these defaults; start
     * supplies the three strings under the same keys.
     */
    @Autowired
    String friend_uid = "";
    @Autowired
    String friendHead = "";
    @Autowired
    String friendName = "";
    @Autowired
    Activity activity;

    /**
     * Opens this screen for a result with request code 1009; the nickname argument is stored under
     * the key friendName, which the injector reads into the friendName field.
     */
    public static void start(String friend_uid, String friendHead, String friendNickname, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getPrivateChatGuaranteeActivity())
                .withString("friend_uid", friend_uid)
                .withString("friendHead", friendHead)
                .withString("friendName", friendNickname)
                .navigation(activity, 1009);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat_guarantee;
    }

    @Override
    public void doWork() {
        super.doWork();
        //获取担保协议
        getGuaranteeProtocol();
        initTitle();
    }

    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_white_back);
        title.setText("担保交易");
        ImageLoadUtil.netResA(this, friendHead, head);
        name.setText(friendName);
    }

    @OnClick({R.id.backLayout})
    public void onViewClicked() {
        backToActivity();
    }

    /**
     * Posts with no parameters; on code 0 the response's content field becomes url, while network
     * errors are ignored and other codes or parse failures leave url as it was.
     */
    public void getGuaranteeProtocol() {
        OkHttpUtils.post()
                .url("https://api.example/api/dan/danxie")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 0) {
                                url = object.getString("content");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * pass is the text entered in the password dialog. Inputs are read into locals before the
     * call, so the callback builds the result from the values that were sent even if the fields
     * change while waiting.
     */
    public void request(String pass) {
        String contentS = content.getText().toString().trim();
        String moneyS = money.getText().toString().trim();
        String time_textS = time_text.getText().toString().trim();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/send")
                .addParams("fid", friend_uid)
                .addParams("deal_type", deal_type)
                .addParams("money", moneyS)
                .addParams("content", contentS)
                .addParams("pass", pass)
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
                        try {
                            // The server message is shown for any reply that parses; only code 0
                            // reads orderid and finishes with a result.
                            JSONObject object = new JSONObject(response);
                            toast(object.getString("msg"));
                            if (object.getInt("code") == 0) {
                                String orderId = object.getString("orderid");
                                GuaranteeBean guaranteeBean = new GuaranteeBean();
                                // Type is fixed at "4"; price, title and time come from the values
                                // captured when the request was built.
                                guaranteeBean.setType("4");
                                guaranteeBean.setGuarantee_id(orderId);
                                guaranteeBean.setGuarantee_price(moneyS);
                                guaranteeBean.setGuarantee_title(contentS);
                                guaranteeBean.setGuarantee_time(time_textS);
                                getIntent().putExtra("guaranteeBean", guaranteeBean);
                                // Result code 1009 mirrors the request code in start, and the bean
                                // travels on this Activity's own Intent.
                                setResult(1009, getIntent());
                                backToActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @OnClick({R.id.backLayout, R.id.menu1, R.id.menu2, R.id.submit, R.id.time, R.id.time_text, R.id.xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.menu1:
                // Each menu branch sets deal_type and swaps the filled and bordered backgrounds,
                // selected state and text colors so only the tapped tab looks active.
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
            case R.id.submit:
                // The dialog opens only after every check in paramsVerify passes; the order itself
                // is sent from onInput.
                if (paramsVerify()) {
                    CenterPwdGuaranteeDialog dialog = new CenterPwdGuaranteeDialog(this, R.style.CenterDialogStyle);
                    dialog.setOnDialogListener(new CenterPwdGuaranteeDialog.OnDialogListener() {

                        @Override
                        public void onInput(String text) {
                            //担保交易下单
                            request(text);
                        }
                    });
                    dialog.showDialog();
                    // The trimmed amount is passed after showDialog, so the dialog displays the
                    // same value that request will send.
                    dialog.setMoney(money.getText().toString().trim());
                }
                break;
            case R.id.time:
            case R.id.time_text:
                // The device date string is split on "-" and its first three parts seed the picker
                // as year, month and day, so the format must have at least three dash-separated
                // numeric parts.
                String s = BasisTimesUtils.getDeviceTimeOfYMD();
                String[] split1 = s.split("-");
                for (String s1 : split1) {
                    LogUtils.e(s1);
                }
                BasisTimesUtils.showDatePickerDialog(this, true,
                        "请选择年月日", Integer.valueOf(split1[0]), Integer.valueOf(split1[1]), Integer.valueOf(split1[2]),
                        new BasisTimesUtils.OnDatePickerListener() {
                            @Override
                            public void onConfirm(int year, int month, int day) {
                                //获取时间选择器中的年、月、日的值
                                String date = "" + year + (("-" + month).length() > 2 ? "-" + month : "-0" + month) + (("-" + day).length() > 2 ? "-" + day : "-0" + day);
                                time_text.setText(date);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.xieyi:
                // Opens the agreement page titled by urlTitle; if the protocol fetch has not yet
                // returned code 0, url still holds its earlier value.
                KnowUsActivity.startContent(urlTitle, url);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: empty amount,
     * bad amount format, empty content, unchecked agreement box.
     */
    private boolean paramsVerify() {
        if (money.getText().toString().trim().isEmpty()) {
            showToast("请输入担保金额");
            return false;
        } else if (!decimal()) {
            showToast("担保金额输入错误");
            return false;
        } else if (content.getText().toString().trim().isEmpty()) {
            showToast("请输入交易内容");
            return false;
        } else if (!checkbox.isChecked()) {
            showToast("请认真阅读并同意担保协议");
            return false;
        }
        return true;
    }

    /**
     * Rejects an amount that parses as integer zero, and any amount with more than two digits
     * after the first dot. Example: "0" returns false; "12.5" fails parseInt, is caught, then
     * keeps "5" and returns true; "12.345" keeps "345" and returns false.
     */
    private boolean decimal() {
        String s = money.getText().toString().trim();
        try {
            int i = Integer.parseInt(s);
            if (i == 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (s.contains(".")) {
            String c = s.substring(s.indexOf(".") + 1, s.length());
            return c.length() <= 2;
        } else
            return true;
    }
}
