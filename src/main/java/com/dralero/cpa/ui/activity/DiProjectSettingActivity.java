/*
 * Builds the settings screen from the starting intent alone: the name, the icon and three int
 * flags, where only the value 1 turns a switch on. No request is made until a switch is tapped.
 * Every tap goes through toggle, which keeps the switch disabled until the reply arrives so taps
 * cannot overlap. The mute switch also has a second step: after the server accepts it, the new
 * state is copied into the Rong private conversation's notification setting.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.Call;

/**
 * Settings of a Di project, with the calls DiProjectActivity2 makes: follow (api/person/attention),
 * mute (api/person/top type 1, and the Rong conversation's notification status) and pin
 * (api/person/top type 2). Each switch toggles on the server and goes back if the call fails;
 * DiProjectActivity reloads the flags when it is shown again.
 */
@Route(path = ARouterPath.DiProjectSettingActivity)
public class DiProjectSettingActivity extends BaseActivity {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.switchAttention)
    CompoundButton attention;
    @BindView(R.id.switchMian)
    CompoundButton mian;
    @BindView(R.id.switchTop)
    CompoundButton top;

    /**
     * attention, mian and top are int flags: doWork treats 1 as on and any other value as off.
     */
    public static void start(String rongId, String projectId, int attention, int mian, int top, String name, String icon) {
        ARouter.getInstance().build(ARouterPath.getDiProjectSettingActivity())
                .withString("rongId", rongId)
                .withString("projectId", projectId)
                .withInt("attention", attention)
                .withInt("mian", mian)
                .withInt("top", top)
                .withString("name", name)
                .withString("icon", icon)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_di_project_setting;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("设置");
        name.setText(getIntent().getStringExtra("name"));
        ImageLoadUtil.netResA(this, getIntent().getStringExtra("icon"), icon);
        // A missing flag reads as 0, so its switch starts off.
        attention.setChecked(getIntent().getIntExtra("attention", 0) == 1);
        mian.setChecked(getIntent().getIntExtra("mian", 0) == 1);
        top.setChecked(getIntent().getIntExtra("top", 0) == 1);
    }

    @OnClick({R.id.switchAttention, R.id.switchMian, R.id.switchTop})
    public void onViewClicked(View view) {
        // A CompoundButton flips its checked state before the click listener runs, so each
        // switch's isChecked already holds the state being requested.
        switch (view.getId()) {
            case R.id.switchAttention://关注
                // Follow sends no type. Mute and pin share one endpoint and are told apart by type
                // "1" and "2".
                toggle("https://api.example/api/person/attention", null, attention);
                break;
            case R.id.switchMian://消息免打扰
                toggle("https://api.example/api/person/top", "1", mian);
                break;
            case R.id.switchTop://置顶
                toggle("https://api.example/api/person/top", "2", top);
                break;
        }
    }

    /** Sends the toggle; the switch already shows the new state and is turned back on failure. */
    private void toggle(String url, String type, final CompoundButton button) {
        PostFormBuilder builder = OkHttpUtil.publicPost()
                .url(url)
                .addParams("project_id", stringExtra("projectId"));
        if (type != null) {
            builder.addParams("type", type);
        }
        // Disabled so a second tap cannot start another toggle before this one answers. Both
        // callbacks re-enable it.
        button.setEnabled(false);
        builder.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                button.setEnabled(true);
                // Restores the state from before the tap: a pin switched on whose request fails
                // goes back to off.
                button.setChecked(!button.isChecked());
            }

            @Override
            public void onResponse(String response, int id) {
                button.setEnabled(true);
                ActionResponse resp = JsonUtils.parseByGson(response, ActionResponse.class);
                // Success needs both a parsed reply and code "0". Anything else is treated as
                // failure and reverts the switch.
                if (resp != null && "0".equals(resp.getCode() + "")) {
                    showToast(resp.getMsg());
                    // Only the mute switch is mirrored to Rong. The comparison is by identity,
                    // because button is always one of the three bound fields.
                    if (button == mian) {
                        setNotificationStatus(mian.isChecked());
                    }
                } else {
                    // The switch is reverted even when the reply could not be parsed, but a
                    // message is shown only if a reply object exists.
                    button.setChecked(!button.isChecked());
                    if (resp != null) {
                        showToast(resp.getMsg());
                    }
                }
            }
        });
    }

    private void setNotificationStatus(boolean mute) {
        // A muted switch maps to DO_NOT_DISTURB and an unmuted one to NOTIFY, for the private
        // conversation with the rongId extra. Neither callback acts on the outcome.
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, stringExtra("rongId"),
                mute ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    /**
     * Returns "" for a missing extra, so the form parameters and the Rong call always get a
     * string.
     */
    private String stringExtra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
