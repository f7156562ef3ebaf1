/*
 * Lets the user enter a custom auto-reply and submit it. doWork sets up the title bar;
 * onViewClicked handles back and submit. A non-blank text is passed to addReply, which posts it
 * while a loading dialog is open, shows the server's msg, and closes the screen only when the code
 * is 0.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Adds a custom auto-reply text ("+自定义" on the auto-reply list). The list's family is
 * api/dan/reply (list), setreply (select), delreply (delete); the add goes to api/dan/addreply with
 * "content", pairing delreply as addproject pairs delproject. The list reloads on resume. Views and
 * clicks are bound by the committed PrivateChatAutoReplyActivity_ViewBinding.
 */
@Route(path = ARouterPath.PrivateChatAutoReplyActivity)
public class PrivateChatAutoReplyActivity extends BaseActivity {
    LinearLayout bg;
    LinearLayout backLayout;
    ImageView back;
    TextView title;
    EditText content;
    Button submit;

    /**
     * Navigates with no extras; the screen needs nothing from its caller.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getPrivateChatAutoReplyActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_chat_auto_reply;
    }

    @Override
    public void doWork() {
        super.doWork();
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("自定义回复");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.submit:
                String text = content.getText().toString().trim();
                // The check runs on trimmed text, so whitespace-only input stops here with a toast
                // and no request is sent.
                if (text.isEmpty()) {
                    showToast("请输入回复内容");
                    return;
                }
                addReply(text);
                break;
        }
    }

    private void addReply(String text) {
        // The dialog is hidden in both callbacks, so it closes however the request ends.
        showLoadingDialog();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/addreply")
                .addParams("content", text)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure closes the dialog without a message and leaves the
                        // typed text in place for another try.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The msg is shown on success and on failure alike. Only code 0 leaves
                            // the screen. A missing or non-numeric code throws and is caught
                            // below, so the screen stays open.
                            showToast(obj.optString("msg"));
                            if (obj.getInt("code") == 0) {
                                backToActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
