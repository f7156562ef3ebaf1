package com.dralero.cpa.ui.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.PersonInfoResponse;

/**
 * Edits the company name for UserInfoActivity (request 1000): returns it as "company". Nothing is
 * sent here; UserInfoActivity saves all its fields together.
 */
@Route(path = ARouterPath.EditInputActivity)
public class EditInputActivity extends SingleInputActivity {

    public static final int REQUEST_CODE = 1000;

    /** data (the profile) is not needed: only the one value is edited. */
    public static void start(String company, PersonInfoResponse.DataBean data, UserInfoActivity activity) {
        ARouter.getInstance().build(ARouterPath.getEditInputActivity())
                .withString("text", company)
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected String screenTitle() {
        return "公司名称";
    }

    @Override
    protected String hint() {
        return "请输入公司名称";
    }

    /** The extra UserInfoActivity reads the value from. */
    protected String resultKey() {
        return "company";
    }

    @Override
    protected String initialText() {
        return extra("text");
    }

    @Override
    protected void save(String value) {
        Intent data = new Intent();
        data.putExtra(resultKey(), value);
        setResult(RESULT_OK, data);
        finish();
    }
}
