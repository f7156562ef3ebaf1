package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.PersonInfoResponse;

/**
 * Edits the nickname for UserInfoActivity (its R.id.name row, request 1000): returns it as
 * "nickname".
 */
@Route(path = ARouterPath.EditCompanyActivity)
public class EditCompanyActivity extends EditInputActivity {

    /** data (the profile) is not needed: only the one value is edited. */
    public static void start(String nickname, PersonInfoResponse.DataBean data, UserInfoActivity activity) {
        ARouter.getInstance().build(ARouterPath.getEditCompanyActivity())
                .withString("text", nickname)
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected String screenTitle() {
        return "昵称";
    }

    @Override
    protected String hint() {
        return "请输入昵称";
    }

    @Override
    protected String resultKey() {
        return "nickname";
    }
}
