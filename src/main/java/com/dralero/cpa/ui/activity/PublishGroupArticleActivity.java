/*
 * Shares a group to the space feed with a text, or edits an existing share when type is 1. doWork
 * sets the title and, in edit mode, fills in the old text, then loadGroup turns the chat target id
 * into groupId. Once groupId is set, loadSetting fills the group card. On share, the text and
 * groupId are checked, then addShare posts them. On success it posts the "refreshSpace" event,
 * sets RESULT_OK and finishes. groupId is the state shared by these steps: it must be set before
 * sharing.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.models.response.RongGroupInfoToGroupUserResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import okhttp3.Call;

/**
 * 发布动态: shares the group of a group chat to the space feed with a text (type 1: edits the
 * share_id's text). The group card comes from api/message/rong_group (target id to group id) and
 * api/groups/group_setting. The share goes to api/person/addshare (group_id, descr, share_id when
 * editing), pairing the feed's getshare/delshare; then the feed reloads ("refreshSpace"). Views
 * and clicks are bound by the committed PublishGroupArticleActivity_ViewBinding.
 */
@Route(path = ARouterPath.PublishGroupArticleActivity)
public class PublishGroupArticleActivity extends BaseActivity {
    View statusBar;
    TextView backWithText;
    ImageView back;
    LinearLayout backLayout;
    TextView title;
    LinearLayout customCenterTabView;
    TextView rightWithIcon;
    LinearLayout bg;
    View bottomLineView;
    LinearLayout parent;
    EditText content;
    CircleImageView icon;
    TextView name;
    TextView desc;
    LinearLayout infoLayout;
    ConstraintLayout topLayout;
    Button share;

    /**
     * Stays "" until rong_group answers with code 0. onViewClicked treats an empty value as "still
     * loading", and loadSetting and addShare send it as group_id.
     */
    private String groupId = "";

    /**
     * This form passes no type or share_id, so the screen opens in publish mode and sends an empty
     * share_id.
     */
    public static void start(String targetId) {
        ARouter.getInstance().build(ARouterPath.getPublishGroupArticleActivity())
                .withString("targetId", targetId).navigation();
    }

    public static void start(Activity activity, int type, String targetId, String descr, String share_id) {
        ARouter.getInstance().build(ARouterPath.getPublishGroupArticleActivity())
                .withInt("type", type)
                .withString("targetId", targetId)
                .withString("descr", descr)
                .withString("share_id", share_id)
                .navigation(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_group_article;
    }

    @Override
    public void doWork() {
        super.doWork();
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        // Only type 1 means edit; 0, a missing extra or any other value opens publish mode.
        boolean edit = getIntent().getIntExtra("type", 0) == 1;
        title.setText(edit ? "编辑动态" : "发布动态");
        if (edit) {
            content.setText(getIntent().getStringExtra("descr"));
        }
        // The group is loaded in both modes, because groupId comes only from the server lookup and
        // not from the intent.
        loadGroup(getIntent().getStringExtra("targetId"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            case R.id.share:
                // Empty text is checked first, then whether groupId has loaded. Only when both
                // pass is the request sent.
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    showToast("请输入内容");
                } else if (groupId.isEmpty()) {
                    showToast("群信息加载中，请稍后");
                } else {
                    addShare(text);
                }
                break;
        }
    }

    private void loadGroup(String targetId) {
        OkHttpUtil.publicPost()
                .url("https://app-server.example/api/message/rong_group")
                .addParams("rong_id", targetId == null ? "" : targetId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so groupId stays "" and sharing stays blocked with the
                    // loading toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        RongGroupInfoToGroupUserResponse resp = JsonUtils.parseByGson(response, RongGroupInfoToGroupUserResponse.class);
                        // The code is compared as text, and the group id is turned into a string
                        // by concatenation; for example, id 12 becomes "12".
                        if (resp != null && "0".equals("" + resp.getCode()) && resp.getData() != null) {
                            groupId = "" + resp.getData().getId();
                            // Chained here because loadSetting sends groupId, which is only known
                            // after this response.
                            loadSetting();
                        }
                    }
                });
    }

    private void loadSetting() {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed lookup only leaves the card blank; sharing still works because
                    // groupId is already set.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        if (resp != null && "0".equals("" + resp.getCode()) && resp.getData() != null) {
                            // The card shows the group's avatar, its name, and its notice as the
                            // second line.
                            ImageLoadUtil.netResA(PublishGroupArticleActivity.this, resp.getData().getGroup_avatar(), icon);
                            name.setText(resp.getData().getGroup_name());
                            desc.setText(resp.getData().getNotice());
                        }
                    }
                });
    }

    private void addShare(String text) {
        showLoadingDialog();
        // When publishing there is no share_id extra, so an empty string is sent; in edit mode the
        // existing id goes with the request.
        String shareId = getIntent().getStringExtra("share_id");
        OkHttpUtil.publicPost()
                .url("https://api.example/api/person/addshare")
                .addParams("group_id", groupId)
                .addParams("descr", text)
                .addParams("share_id", shareId == null ? "" : shareId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The msg is toasted on both outcomes; only code 0 closes the screen,
                            // and a missing code throws and is caught below.
                            showToast(obj.optString("msg"));
                            if (obj.getInt("code") == 0) {
                                // Posts an empty payload under the "refreshSpace" tag so
                                // subscribers registered for that tag reload the feed.
                                EventBus.getDefault().post("", "refreshSpace");
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
