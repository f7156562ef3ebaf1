/*
 * Reuses the single-input screen to rename a group. It starts with the group's current name and,
 * on save, posts the new name for the "group_id" extra. It closes only when the server answers
 * code 0. The submit button stays disabled while the request is in flight.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Renames a group through api/groups/update_group_setting (the other settings sent empty, as
 * GroupInfoByAdministratorActivity does for a single change). The caller reloads the settings
 * when it is shown again, so nothing is returned.
 */
@Route(path = ARouterPath.EditGroupNameActivity)
public class EditGroupNameActivity extends SingleInputActivity {

    /**
     * A null dataReq gives an empty starting name instead of failing.
     */
    public static void start(String group_id, GroupSettingResponse.DataBean dataReq) {
        ARouter.getInstance().build(ARouterPath.getEditGroupNameActivity())
                .withString("group_id", group_id)
                .withString("group_name", dataReq == null ? "" : dataReq.getGroup_name())
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "群聊名称";
    }

    @Override
    protected String hint() {
        return "请输入群名称";
    }

    @Override
    protected String initialText() {
        return extra("group_name");
    }

    @Override
    protected void save(String name) {
        // Disabled to stop duplicate submissions while the request runs. Both callbacks turn it
        // back on, so the user can retry after an error.
        submit.setEnabled(false);
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/update_group_setting")
                .addParams("group_id", extra("group_id"))
                .addParams("msg_fee", "")
                .addParams("msg_top", "")
                .addParams("verify_need", "")
                .addParams("banned", "")
                .addParams("group_name", name)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        submit.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        submit.setEnabled(true);
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        // A reply that cannot be parsed only re-enables the button, with no
                        // message.
                        if (resp == null) {
                            return;
                        }
                        // The server's message is shown whatever the code. On a non-zero code the
                        // screen stays open with the typed name, so it can be corrected and sent
                        // again.
                        showToast(resp.getMsg());
                        if ("0".equals(resp.getCode() + "")) {
                            finish();
                        }
                    }
                });
    }
}
