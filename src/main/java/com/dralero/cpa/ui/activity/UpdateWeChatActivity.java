/*
 * Edits the WeChat id. start sends the current id and the profile data, serialised to JSON with
 * Gson, as string extras. The page prefills the input with the id. On submit it hands the trimmed
 * id and the unchanged JSON to EditInputActivity.saveProfile.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.PersonInfoResponse;
import com.google.gson.Gson;

/**
 * Edits the WeChat id on the profile (request 1000): saved as "wx" as EditInputActivity saves.
 */
@Route(path = ARouterPath.UpdateWeChatActivity)
public class UpdateWeChatActivity extends BaseActivity {

    /**
     * Request code given to navigation, so the result comes back to the starting activity's
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;

    @BindView(R.id.input)
    EditText input;

    public static void start(String wx, PersonInfoResponse.DataBean data, Activity activity) {
        ARouter.getInstance().build(ARouterPath.getUpdateWeChatActivity())
                .withString("wx", wx)
                .withString("data", new Gson().toJson(data))
                .navigation(activity, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_we_chat;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("微信号");
        input.setHint("请输入微信号");
        input.setText(getIntent().getStringExtra("wx"));
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String wx = input.getText().toString().trim();
        // An id that is empty after trimming is rejected with a toast, and nothing is saved.
        if (wx.isEmpty()) {
            showToast("请输入微信号");
            return;
        }
        EditInputActivity.saveProfile(UpdateWeChatActivity.this, getIntent().getStringExtra("data"), "wx", wx);
    }
}
