package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 订单反馈 (order feedback) from the profile tab. The code has no endpoint for it, so the page shows
 * its title only.
 */
@Route(path = ARouterPath.OrderReportActivity)
public class OrderReportActivity extends CommonPageActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getOrderReportActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "订单反馈";
    }
}
