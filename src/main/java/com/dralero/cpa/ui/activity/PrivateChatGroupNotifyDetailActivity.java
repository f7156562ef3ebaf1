/*
 * Shows a group notice's text passed in by the caller and confirms it when the user taps the
 * button. start puts the group id, notice id and text into the intent. doWork shows the text, and
 * onViewClicked reads the two ids back, posts them, and closes on code 0 or toasts the server msg
 * otherwise.
 */
package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import okhttp3.Call;

/**
 * 群公告 detail: the notice's text and a "我知道了" button that confirms it with api/dan/sureadv
 * (group_id, adv_id), as the group chat's notice strip does.
 */
@Route(path = ARouterPath.PrivateChatGroupNotifyDetailActivity)
public class PrivateChatGroupNotifyDetailActivity extends BaseActivity {

    @BindView(R.id.content)
    TextView content;

    /**
     * The three extra keys must match the getStringExtra calls in doWork and onViewClicked.
     */
    public static void start(String groupId, String notifyId, String content) {
        ARouter.getInstance().build(ARouterPath.getPrivateChatGroupNotifyDetailActivity())
                .withString("groupId", groupId)
                .withString("notifyId", notifyId)
                .withString("content", content)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat_group_notify_detail;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("群公告");
        content.setText(getIntent().getStringExtra("content"));
    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // The ids are read from the intent at tap time; a missing extra is sent as an empty
        // string.
        String groupId = getIntent().getStringExtra("groupId");
        String notifyId = getIntent().getStringExtra("notifyId");
        OkHttpUtil.publicPost()
                .url("https://api.chat-app.example/api/dan/sureadv")
                .addParams("group_id", groupId == null ? "" : groupId)
                .addParams("adv_id", notifyId == null ? "" : notifyId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A network failure is ignored; the screen stays open and the button can be
                    // tapped again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // getInt throws when code is missing or not a number; that is caught
                            // below, so nothing is shown and the screen stays.
                            if (obj.getInt("code") == 0) {
                                backToActivity();
                            } else {
                                showToast(obj.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
