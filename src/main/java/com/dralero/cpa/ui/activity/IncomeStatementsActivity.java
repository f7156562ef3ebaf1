package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 收益明细 (income statements) from the share centre. The code has no endpoint for it, so the page
 * shows its title only.
 */
@Route(path = ARouterPath.IncomeStatementsActivity)
public class IncomeStatementsActivity extends CommonPageActivity {

    /**
     * Opens by route with no extras; the page loads nothing and shows only its title.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getIncomeStatementsActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "收益明细";
    }
}
