/*
 * Shows a group's description and lets members with the right role edit it. On start, ARouter
 * fills in the group id and office flag, and two POST requests go out: one reads the member list
 * to decide whether the description field is editable, and one loads the description text. Tapping
 * the edit button unlocks the field and swaps in the save button. Save sends the trimmed text and
 * swaps the buttons back only when the server returns code 0.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.base.PublicResponse;
import com.dralero.cpa.models.response.GroupDescResponse;
import com.dralero.cpa.models.response.GroupMemberResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.GroupInfoActivity)
public class GroupInfoActivity extends BaseActivity {

    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.administrator_edit)
    TextView administratorEdit;
    @BindView(R.id.administrator_save)
    TextView administratorSave;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Read from the "group_id" extra; it stays null if the caller omitted it, so every request
     * sends an empty string in that case.
     */
    @Autowired
    String group_id;
    /**
     * Left false when started with the one-argument start; it only selects the label text in
     * doWork.
     */
    @Autowired
    boolean office;
    public static void start(String group_id){
        ARouter.getInstance().build(ARouterPath.getGroupInfoActivity()).withString("group_id",group_id).navigation();
    }

    public static void start(String group_id, boolean isOffice){
        ARouter.getInstance().build(ARouterPath.getGroupInfoActivity()).withString("group_id",group_id).withBoolean("office",isOffice).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Must run before group_id and office are read below, otherwise they still hold their
        // defaults (null and false).
        ARouter.getInstance().inject(this);
        setBackRes();
        setBackVisible();
        setTitle("群简介");
        if (office)tips.setText("商务合作");
        else tips.setText("群简介：");
        // Both requests run asynchronously without ordering; permission sets editability and the
        // description sets the text, so either may finish first.
        checkUserPermission(group_id);
        group_desc(group_id);
    }

    /**
     * 验证用户是否有修改权限
     */
    public void checkUserPermission(String group_id){
        PostFormBuilder builder = OkHttpUtil.publicPost().url("https://server.example/api/groups/group_admin");
        builder.addParams("group_id",group_id==null?"":group_id);
        builder.tag(this).build().execute(new StringCallback() {
            // Network failures are ignored here, so the field keeps its layout defaults and no
            // message is shown.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupMemberResponse res = JsonUtils.parseByGson(response,GroupMemberResponse.class);
                if (null != res ){
                    // The code is turned into a string before comparing, so a numeric 0 and a
                    // string "0" both count as success.
                    if ("0".equals(res.getCode()+"")){
                        List<GroupMemberResponse.DataBean> data = res.getData();
                        String user_id = SPUtils.getUserId(GroupInfoActivity.this);
                        // Starts at 0 so a user absent from the list gets the read-only branch; if
                        // the id matches more than once, the last match wins.
                        int role = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (user_id.equals(data.get(i).getUid()+"")){
                                role = data.get(i).getRole();
                            }
                        }
                        // Only roles 2 and 3 unlock editing; for example role 2 shows the edit
                        // button and enables the field, while role 1 hides it and disables the
                        // field.
                        if (role ==3||role==2){
                            administratorEdit.setVisibility(View.VISIBLE);
                            content.setFocusable(true);
                            content.setEnabled(true);
                        }else {
                            administratorEdit.setVisibility(View.GONE);
                            content.setFocusable(false);
                            content.setEnabled(false);
                        }
                    }else {
                        ForceOfflineCheck.showToast(res.getMsg());
                    }
                }
            }
        });
    }


    @OnClick({R.id.administrator_edit, R.id.administrator_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Enables and focuses the field, replaces the edit button with save, and opens the
            // keyboard.
            case R.id.administrator_edit:
                content.setEnabled(true);
                content.requestFocus();
                administratorEdit.setVisibility(View.GONE);
                administratorSave.setVisibility(View.VISIBLE);
                KeyBoardUtils.showKeyBord(this);
                break;
            case R.id.administrator_save:
                // Whitespace-only input such as "   " trims to "" and is rejected with a toast
                // before any request is sent.
                if (content.getText().toString().trim().isEmpty()) {
                    showToast("请输入群简介！");
                    return;
                }
                // The UI stays in edit mode with save visible until the server answers with code
                // 0.
                edit_group_desc(group_id, content.getText().toString().trim());


                break;
        }
    }

    /**
     * 编辑群简介
     * group_id  群ID
     * group_desc  群简介
     */
    public void edit_group_desc(String group_id, String group_desc) {
        PostFormBuilder builder = OkHttpUtil.publicPost().url("https://server.example/api/groups/edit_group_desc");
        builder.addParams("group_id", group_id == null ? "" : group_id);
        builder.addParams("group_desc", group_desc == null ? "" : group_desc);
        builder.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                PublicResponse res = JsonUtils.parseByGson(response, PublicResponse.class);
                if (null != res) {
                    // On success the field is disabled again and save is replaced by the edit
                    // button.
                    if ("0".equals(res.getCode() + "")) {
                        content.setEnabled(false);
                        KeyBoardUtils.showInputMethod(GroupInfoActivity.this);
                        administratorSave.setVisibility(View.GONE);
                        administratorEdit.setVisibility(View.VISIBLE);
                    } else {
                        // Failure messages containing "暂无" are suppressed; all other server
                        // messages are shown as a toast.
                        if (!res.getMsg().contains("暂无")) {
                            showToast(res.getMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * 群简介展示
     */
    public void group_desc(String group_id) {
        PostFormBuilder builder = OkHttpUtil.publicPost().url("https://server.example/api/groups/group_desc");
        builder.addParams("group_id", group_id == null ? "" : group_id);
        builder.tag(this).build().execute(new StringCallback() {
            // Load failures are ignored, so the field simply stays empty.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                GroupDescResponse res = JsonUtils.parseByGson(response, GroupDescResponse.class);
                if (null != res) {
                    if ("0".equals(res.getCode() + "")) {
                        // Only the text is set here; whether the user may change it is decided by
                        // the permission response.
                        String goods_desc = res.getData().getGoods_desc();
                        content.setText(goods_desc);
                    } else {
                        if (!res.getMsg().contains("暂无")) {
                            showToast(res.getMsg());
                        }
                    }
                }
            }
        });
    }
}
