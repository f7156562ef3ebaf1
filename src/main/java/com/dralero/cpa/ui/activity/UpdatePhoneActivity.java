package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * Edits the phone number shown on the profile: returns an 11-digit number as "mobile"
 * (RESULT_OK, request 1000) to UserInfoActivity. The code has no endpoint for changing the
 * account's phone, so nothing is sent from here.
 */
@Route(path = ARouterPath.UpdatePhoneActivity)
public class UpdatePhoneActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.input)
    EditText input;

    public static void start(Activity activity) {
        // Started for a result, so the caller's onActivityResult receives request 1000.
        ARouter.getInstance().build(ARouterPath.getUpdatePhoneActivity()).navigation(activity, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("手机号");
        input.setHint("请输入新手机号");
        input.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String mobile = input.getText().toString().trim();
        // After trimming, only "1" followed by exactly ten more digits passes. A number with a
        // country prefix or inner spaces fails.
        if (!mobile.matches("1\\d{10}")) {
            showToast("请输入正确的手机号");
            return;
        }
        // The number only goes back to the caller; nothing is saved here.
        setResult(RESULT_OK, new Intent().putExtra("mobile", mobile));
        backToActivity();
    }
}
