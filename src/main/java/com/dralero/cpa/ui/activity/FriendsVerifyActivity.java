/*
 * Fills the SingleInputActivity hooks with the texts for accepting a friend request, and on save
 * chains the calls. The add request goes first. Only when the server answers code "0" does the
 * screen send the friend-add IM message, fire an optional remark update and close. The submit
 * button is disabled for the add request's lifetime and re-enabled in both callbacks. The remark
 * request is queued and finish() runs right after, without waiting for its reply.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.im.content.ImFriendAddContent;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Accepts a friend application (FriendInfoActivity2's "agree"): api/friends/addnew with the
 * applicant as fid, the friend-add message to their Rong id, and, when the user changed the
 * name shown, that remark through api/friends/modify_friend.
 */
@Route(path = ARouterPath.FriendsVerifyActivity)
public class FriendsVerifyActivity extends SingleInputActivity {

    /**
     * @param id       the applicant's id
     * @param uid      the applicant's id as FriendInfoActivity2 passes it a second time
     * @param nickname shown as the default remark
     * @param username the applicant's Rong id
     */
    public static void start(String id, String uid, String nickname, String username) {
        // Builds the route with four string extras and navigates without a request code, so
        // nothing is returned to the caller.
        ARouter.getInstance().build(ARouterPath.getFriendsVerifyActivity())
                .withString("id", id)
                .withString("uid", uid)
                .withString("nickname", nickname)
                .withString("username", username)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "通过验证";
    }

    @Override
    protected String tipsText() {
        return "设置备注名";
    }

    @Override
    protected String hint() {
        return "请输入备注名";
    }

    @Override
    protected String initialText() {
        // The prefilled remark is extra("nickname"), the same value save compares against to
        // decide whether a remark call is needed.
        return extra("nickname");
    }

    @Override
    protected String submitText() {
        return "完成";
    }

    @Override
    protected void save(final String remark) {
        // Disabled before the request so a second tap cannot send a duplicate add; both callbacks
        // enable it again.
        submit.setEnabled(false);
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/addnew")
                .addParams("fid", extra("id"))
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
                        ActionResponse resp = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (resp == null) {
                            return;
                        }
                        showToast(resp.getMsg());
                        // The code is compared as text, so a numeric 0 and a string "0" both pass:
                        // resp.getCode() + "" turns 0 into "0".
                        if ("0".equals(resp.getCode() + "")) {
                            ImFriendAddContent.sendAddMessage(extra("username"));
                            // If the nickname is "Li" and the user keeps "Li", no modify call is
                            // made; typing "Li Work" calls setRemark("Li Work").
                            if (!remark.equals(extra("nickname"))) {
                                setRemark(remark);
                            }
                            // finish sits inside the success branch, so a refused add leaves the
                            // screen open with the server's message already shown.
                            finish();
                        }
                    }
                });
    }

    private void setRemark(String remark) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/friends/modify_friend")
                .addParams("friend_id", extra("id"))
                .addParams("remark", remark)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PublicResponse resp = JsonUtils.parseByGson(response, PublicResponse.class);
                        // Only a non-"0" reply reaches the user; success and network errors stay
                        // silent.
                        if (resp != null && !"0".equals(resp.getCode() + "")) {
                            showToast(resp.getMsg());
                        }
                    }
                });
    }
}
