package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.PersonInfoResponse;

/** Edits the job title for UserInfoActivity (request 1000): returns it as "position". */
@Route(path = ARouterPath.EditOfferActivity)
public class EditOfferActivity extends EditInputActivity {

    /** data (the profile) is not needed: only the one value is edited. */
    public static void start(String position, PersonInfoResponse.DataBean data, UserInfoActivity activity) {
        ARouter.getInstance().build(ARouterPath.getEditOfferActivity())
                .withString("text", position)
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected String screenTitle() {
        return "职位";
    }

    @Override
    protected String hint() {
        return "请输入职位";
    }

    @Override
    protected String resultKey() {
        return "position";
    }
}
