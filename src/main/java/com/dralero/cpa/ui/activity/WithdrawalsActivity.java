package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralero.cpa.ARouterPath;

/**
 * 提现 (withdrawal). No screen opens it (the code has no withdrawal endpoint); RechargeActivity uses
 * its amount check, price().
 */
@Route(path = ARouterPath.WithdrawalsActivity)
public class WithdrawalsActivity extends CommonPageActivity {

    /**
     * True when the text is an amount that already has its two decimals ("12.50"), so the input
     * can take no more characters.
     */
    public static boolean price(String text) {
        // Whole-string match: "12.50" gives true, while "12.5", "12" and null give false.
        return text != null && text.matches("\\d+\\.\\d{2}");
    }

    @Override
    protected String screenTitle() {
        return "提现";
    }
}
