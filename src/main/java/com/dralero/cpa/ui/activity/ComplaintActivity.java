package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/** Complaint about a cooperation task; no endpoint is named, so it shows the task. */
@Route(path = ARouterPath.ComplaintActivity)
public class ComplaintActivity extends CommonPageActivity {

    public static void start(String task_id) {
        ARouter.getInstance().build(ARouterPath.getComplaintActivity())
                .withString("task_id", task_id)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "投诉";
    }

    @Override
    protected String pageText() {
        // Shows the raw task id; without the extra the text ends after the colon.
        return "投诉合作：" + extra("task_id");
    }
}
