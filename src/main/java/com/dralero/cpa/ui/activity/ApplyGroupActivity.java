/*
 * Fills in SingleInputActivity's text, hint and button, and posts the typed text with the group id
 * from the route extra. The button is disabled while the request runs, and the screen closes only
 * when the server answers with code 0.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Applies to join a group that needs approval: api/groups/group_apply with the message the
 * user writes as "verify" (the callers send the nickname when no approval is needed).
 */
@Route(path = ARouterPath.ApplyGroupActivity)
public class ApplyGroupActivity extends SingleInputActivity {

    /**
     * The "group_id" key must match extra("group_id") in save.
     */
    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getApplyGroupActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "申请加群";
    }

    @Override
    protected String tipsText() {
        return "该群需要群主或管理员验证，请填写申请信息";
    }

    @Override
    protected String hint() {
        return "请输入验证信息";
    }

    @Override
    protected String initialText() {
        // With no saved nickname the input starts empty; otherwise it starts as "我是" followed by
        // the nickname.
        String nickname = SPUtils.getNickname(this);
        return nickname == null ? "" : "我是" + nickname;
    }

    @Override
    protected String submitText() {
        return "发送申请";
    }

    @Override
    protected void save(String verify) {
        // Disabled so a second tap cannot send a second request; both callbacks turn it back on.
        submit.setEnabled(false);
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_apply")
                .addParams("group_id", extra("group_id"))
                .addParams("verify", verify)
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
                        // An answer that cannot be parsed gets a fixed failure toast.
                        if (resp == null) {
                            showToast("申请加群失败");
                            return;
                        }
                        // The server message is shown whatever the code; on any code other than 0
                        // the screen stays open with the text kept, so the user can send again.
                        showToast(resp.getMsg());
                        if ("0".equals(resp.getCode() + "")) {
                            finish();
                        }
                    }
                });
    }
}
