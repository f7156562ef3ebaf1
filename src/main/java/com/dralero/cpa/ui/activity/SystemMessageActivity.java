package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 系统消息 (system messages), opened from the message list. The code has no endpoint for them, so the
 * page shows its title only.
 */
@Route(path = ARouterPath.SystemMessageActivity)
public class SystemMessageActivity extends CommonPageActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getSystemMessageActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "系统消息";
    }
}
