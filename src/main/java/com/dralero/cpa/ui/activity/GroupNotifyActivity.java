package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/** Group notices of the message list (msg_type 3); the code names no endpoint for them. */
@Route(path = ARouterPath.GroupNotifyActivity)
public class GroupNotifyActivity extends CommonPageActivity {

    /**
     * Opens by route with no extras.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getGroupNotifyActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "群通知";
    }

    /**
     * Fixed empty-state text; nothing is loaded.
     */
    @Override
    protected String pageText() {
        return "暂无群通知";
    }
}
