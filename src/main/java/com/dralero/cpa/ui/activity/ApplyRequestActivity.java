/*
 * Asks only for a tap, with no text. It posts the server id from the route extras and, once the
 * server accepts, sends the friend-add message to the Rong id and closes. The button stays
 * disabled while the request runs.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImFriendAddContent;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Sends a friend application, as FriendInfoActivity does: api/cooperation/add_friends with the
 * user's id, then the friend-add message to their Rong id.
 */
@Route(path = ARouterPath.ApplyRequestActivity)
public class ApplyRequestActivity extends SingleInputActivity {

    /**
     * @param targetId the user's Rong id
     * @param id       the user's id on the server
     */
    public static void start(String targetId, String id) {
        // Both extras are read back in save: "id" for the request and "targetId" for the message.
        ARouter.getInstance().build(ARouterPath.getApplyRequestActivity())
                .withString("targetId", targetId)
                .withString("id", id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "好友申请";
    }

    @Override
    protected String tipsText() {
        return "向对方发送好友申请，对方同意后即可开始聊天";
    }

    /**
     * No input field is shown, so save ignores the value it receives.
     */
    @Override
    protected boolean hasInput() {
        return false;
    }

    @Override
    protected String submitText() {
        return "发送申请";
    }

    @Override
    protected void save(String unused) {
        submit.setEnabled(false);
        OkHttpUtil.publicPost()
                .url("https://api.example/api/cooperation/add_friends")
                .addParams("friend_id", extra("id"))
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
                        // When the answer cannot be parsed the screen stays open with no toast;
                        // the button is already enabled again.
                        if (resp == null) {
                            return;
                        }
                        showToast(resp.getMsg());
                        if ("0".equals(resp.getCode() + "")) {
                            // The message is sent only after the server accepts the application,
                            // and before the screen closes.
                            ImFriendAddContent.sendAddMessage(extra("targetId"));
                            finish();
                        }
                    }
                });
    }
}
