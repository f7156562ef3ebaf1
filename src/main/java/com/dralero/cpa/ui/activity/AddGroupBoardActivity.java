/*
 * Builds the notice editor at once from the group id in the route extra, then fills in the
 * fragment's targetid later, when the group setting request answers.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupSettingResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Writes a new group notice from GroupBoardActivity: hosts GroupBoardCreateNormalFragment, which
 * saves it and tells the group. The fragment needs the group's Rong id, which
 * api/groups/group_setting supplies (group_no).
 */
@Route(path = ARouterPath.AddGroupBoardActivity)
public class AddGroupBoardActivity extends BaseActivity {

    /**
     * Kept in a field so the request callback can write targetid into the same fragment instance
     * that was put on screen.
     */
    private GroupBoardCreateNormalFragment fragment;

    /**
     * The "group_id" key must match the getStringExtra call in doWork.
     */
    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getAddGroupBoardActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_board;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("新建群公告");
        // The extra may be null; it goes to the fragment unchanged, but the request sends "" in
        // its place.
        String groupId = getIntent().getStringExtra("group_id");
        fragment = new GroupBoardCreateNormalFragment(groupId, "");
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/group_setting")
                .addParams("group_id", groupId == null ? "" : groupId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed request is ignored, so targetid keeps whatever value the fragment
                    // already had.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupSettingResponse resp = JsonUtils.parseByGson(response, GroupSettingResponse.class);
                        // Comparing code as text accepts 0 whether the model stores it as a number
                        // or a string; targetid is written only when data is also present.
                        if (resp != null && "0".equals(resp.getCode() + "") && resp.getData() != null) {
                            fragment.targetid = resp.getData().getGroup_no();
                        }
                    }
                });
    }
}
