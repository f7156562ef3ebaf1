package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 修改担保 (change a guarantee order's amount), from the guarantee history list. The code has no
 * endpoint for the change, so the page shows the order id it was given.
 */
@Route(path = ARouterPath.GuaranteeOrderEditActivity)
public class GuaranteeOrderEditActivity extends CommonPageActivity {

    /**
     * The id is only displayed, read back through extra("id").
     */
    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getGuaranteeOrderEditActivity()).withString("id", id).navigation();
    }

    @Override
    protected String screenTitle() {
        return "修改担保";
    }

    @Override
    protected String pageText() {
        // Shown exactly as passed to start().
        return "担保单号：" + extra("id");
    }
}
