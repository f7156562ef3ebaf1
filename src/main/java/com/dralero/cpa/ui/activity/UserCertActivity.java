/*
 * Lets the user file a personal real-name certification, or view one already filed. doWork reads
 * the check_status and data extras that start puts in. It then shows either the read-only card or
 * the input form, and for a refused one it prefills the earlier name. onViewClicked checks the
 * name and ID card number, and only then does certificate post them with the company-only fields
 * empty. The screen closes when the server answers code 0. The view fields must already be bound
 * when doWork runs, since it writes to them at once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.VerifyDataPersonResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 个人认证 (real-name certification). A certification under review ("0") or passed ("1") is shown
 * (infoLayout2); otherwise the form (name, id card number) is posted to api/person/certificate
 * with type 1, as CompanyCertActivity posts type 2. Views and clicks are bound by the committed
 * UserCertActivity_ViewBinding.
 */
@Route(path = ARouterPath.UserCertActivity)
public class UserCertActivity extends BaseActivity {
    View statusBar;
    TextView backWithText;
    ImageView back;
    LinearLayout backLayout;
    TextView title;
    LinearLayout customCenterTabView;
    TextView rightWithIcon;
    LinearLayout bg;
    View bottomLineView;
    EditText name;
    EditText idcard;
    Button submit;
    TextView name2;
    TextView idcard2;
    CardView infoLayout;
    CardView infoLayout2;

    /**
     * Opens the screen with no extras, so doWork finds no data and shows the empty form.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getUserCertActivity()).navigation();
    }

    /** check_status: -1 none, 0 under review, 1 passed, 2 refused; data: the last certification. */
    public static void start(String check_status, int type, VerifyDataPersonResponse.DataBean data) {
        // These extra keys must match the getStringExtra and getSerializableExtra calls in doWork.
        ARouter.getInstance().build(ARouterPath.getUserCertActivity())
                .withString("check_status", check_status)
                .withInt("type", type)
                .withSerializable("data", data)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_cert;
    }

    @Override
    public void doWork() {
        super.doWork();
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("个人认证");
        String status = getIntent().getStringExtra("check_status");
        VerifyDataPersonResponse.DataBean data = (VerifyDataPersonResponse.DataBean) getIntent().getSerializableExtra("data");
        // The card replaces the form only when a certification exists and is under review or
        // passed. A refused ("2") or absent ("-1") status, or missing data, falls back to the
        // editable form.
        boolean shown = data != null && ("0".equals(status) || "1".equals(status));
        infoLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
        submit.setVisibility(shown ? View.GONE : View.VISIBLE);
        infoLayout2.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            name2.setText(data.getName());
            idcard2.setText("0".equals(status) ? "等待审核" : "审核通过");
        } else if (data != null && data.getName() != null) {
            name.setText(data.getName());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.submit:
                // Both inputs are trimmed, so a name of only spaces counts as empty.
                String realname = name.getText().toString().trim();
                String cardNo = idcard.getText().toString().trim();
                if (realname.isEmpty()) {
                    showToast("请输入真实姓名");
                } else if (!cardNo.matches("\\d{15}|\\d{17}[0-9Xx]")) {
                    showToast("请输入正确的身份证号");
                } else {
                    certificate(realname, cardNo);
                }
                break;
        }
    }

    /**
     * Sends a personal certification as type 1 with company, card images, license and auth_book
     * all empty. The tag ties the request to this activity.
     */
    private void certificate(String realname, String cardNo) {
        showLoadingDialog();
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/person/certificate")
                .addParams("realname", realname)
                .addParams("card_no", cardNo)
                .addParams("type", "1")
                .addParams("company", "")
                .addParams("card_face", "")
                .addParams("card_back", "")
                .addParams("license", "")
                .addParams("auth_book", "")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading dialog is hidden first in both callbacks, so it comes down
                        // after an answer as well as after a failure.
                        hideLoadingDialog();
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        if (resp != null) {
                            showToast(resp.getMsg());
                            // The code is compared as text, so a numeric 0 and a string "0" both
                            // count as success. Any other code keeps the form open with the
                            // server's message shown, and an unparsable body shows nothing.
                            if ("0".equals("" + resp.getCode())) {
                                finish();
                            }
                        }
                    }
                });
    }
}
