package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * Report (投诉) of a user or a group. The code names no report endpoint, so the screen shows
 * what is reported.
 */
@Route(path = ARouterPath.AddReportActivity)
public class AddReportActivity extends CommonPageActivity {

    /** Reports the user with this id. */
    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getAddReportActivity())
                .withString("id", id)
                .navigation();
    }

    /** Reports the group with this id. */
    public static void startGroup(String group_id) {
        ARouter.getInstance().build(ARouterPath.getAddReportActivity())
                .withString("group_id", group_id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "投诉";
    }

    @Override
    protected String pageText() {
        String groupId = extra("group_id");
        // group_id takes precedence, so the user text shows only when group_id is empty. This
        // relies on extra() returning a non-null value for an absent key.
        return groupId.isEmpty() ? "投诉用户：" + extra("id") : "投诉群聊：" + groupId;
    }
}
