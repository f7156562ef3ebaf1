package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/** Detail of an item of a Di project's list; shows the item it was given. */
@Route(path = ARouterPath.DiProjectDetailActivity)
public class DiProjectDetailActivity extends CommonPageActivity {

    public static void start(String id, boolean edit) {
        ARouter.getInstance().build(ARouterPath.getDiProjectDetailActivity())
                .withString("id", id)
                .withBoolean("edit", edit)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        return "详情";
    }

    @Override
    protected String pageText() {
        return "编号：" + extra("id");
    }
}
