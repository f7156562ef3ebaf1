/*
 * Same shape as the nickname editor, but for the job title. start sends the current position as
 * "text" and the person data as JSON in "data", and opens the screen for a result with the
 * inherited REQUEST_CODE. resultKey supplies the key "position", which the base class uses for the
 * saved value.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.google.gson.Gson;

/**
 * Edits the job title for UserInfoActivity (request 1000): saved as "position" as
 * EditInputActivity saves.
 */
@Route(path = ARouterPath.EditOfferActivity)
public class EditOfferActivity extends EditInputActivity {

    public static void start(String position, PersonInfoResponse.DataBean data, UserInfoActivity activity) {
        ARouter.getInstance().build(ARouterPath.getEditOfferActivity())
                .withString("text", position)
                .withString("data", new Gson().toJson(data))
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
