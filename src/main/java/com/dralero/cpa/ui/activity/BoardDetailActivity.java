/*
 * Shows one group notice on the common page by searching lists rather than asking for the notice
 * directly. doWork starts two independent list requests, one for normal notices and one for timed
 * notices. Each reply is scanned for the entry whose id equals the "id" extra. A match writes its
 * text, author and send time into the shared content view. The replies can arrive in either order;
 * if both lists held a match, the later reply's text would stay on screen.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.models.response.GroupBoardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * One group notice. There is no detail endpoint: the notice is looked up by id in the group's
 * notice lists (api/dan/groupadv, type 0 normal and type 1 timed, first page).
 */
@Route(path = ARouterPath.BoardDetailActivity)
public class BoardDetailActivity extends CommonPageActivity {

    /**
     * Shortcut for the administrator view: general is passed as false.
     */
    public static void start(String id, String group_id) {
        start(id, group_id, false);
    }

    /** general: opened by an ordinary member rather than an administrator. */
    public static void start(String id, String group_id, boolean general) {
        ARouter.getInstance().build(ARouterPath.getBoardDetailActivity())
                .withString("id", id)
                .withString("group_id", group_id)
                .withBoolean("general", general)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "群公告";
    }

    @Override
    public void doWork() {
        super.doWork();
        // Both types are requested because the notice may sit in either list, and each request
        // asks only for page 1.
        find("0");
        find("1");
    }

    private void find(String type) {
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/groupadv")
                .addParams("group_id", extra("group_id"))
                .addParams("type", type)
                .addParams("page", "1")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GroupBoardResponse resp = JsonUtils.parseByGson(response, GroupBoardResponse.class);
                        if (resp == null || resp.getList() == null) {
                            return;
                        }
                        for (GroupBoardResponse.ListBean notice : resp.getList()) {
                            // The id is compared as text: notice.getId() + "" turns a numeric id
                            // such as 42 into "42", so it can equal the string extra.
                            if (extra("id").equals(notice.getId() + "")) {
                                // For content "Meeting at 8", name "Li" and sendtime "09-01
                                // 10:00", the view shows the content, a blank line, then "Li
                                // 09-01 10:00 发布".
                                content.setText(notice.getContent() + "\n\n" + notice.getName() + "  " + notice.getSendtime() + " 发布");
                            }
                        }
                    }
                });
    }
}
