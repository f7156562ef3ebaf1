/*
 * Configures EditInputActivity by overriding its title, hint and result key. start passes the
 * current nickname as "text" and the person data, serialised to JSON, as "data". UserInfoActivity
 * opens it for a result using the inherited REQUEST_CODE.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.google.gson.Gson;

/**
 * Edits the nickname for UserInfoActivity (its R.id.name row, request 1000): saved as "nickname"
 * as EditInputActivity saves.
 */
@Route(path = ARouterPath.EditCompanyActivity)
public class EditCompanyActivity extends EditInputActivity {

    /**
     * A null data is serialised by Gson as the JSON text null rather than being omitted.
     */
    public static void start(String nickname, PersonInfoResponse.DataBean data, UserInfoActivity activity) {
        ARouter.getInstance().build(ARouterPath.getEditCompanyActivity())
                .withString("text", nickname)
                .withString("data", new Gson().toJson(data))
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
