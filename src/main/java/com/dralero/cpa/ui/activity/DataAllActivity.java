/*
 * Static page on CommonPageActivity. start opens it by its ARouter path with no extras, and it
 * shows a fixed title and a fixed no-records text.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/** Application records (申请记录); the code names no endpoint for them. */
@Route(path = ARouterPath.DataAllActivity)
public class DataAllActivity extends CommonPageActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getDataAllActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "申请记录";
    }

    @Override
    protected String pageText() {
        return "暂无申请记录";
    }
}
