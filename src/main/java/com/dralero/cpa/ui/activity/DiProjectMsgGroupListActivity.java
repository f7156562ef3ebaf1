package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * The project message groups (second entry of the address book header). The projects' own screens
 * are opened from the message list; the code names no endpoint for this list.
 */
@Route(path = ARouterPath.DiProjectMsgGroupListActivity)
public class DiProjectMsgGroupListActivity extends CommonPageActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getDiProjectMsgGroupListActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "项目消息";
    }

    @Override
    protected String pageText() {
        // Nothing is loaded, so this empty-state text is always what the page shows.
        return "暂无项目消息群";
    }
}
