package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 设置 (settings) from the profile tab. Its callers name no option, so the page shows its title only.
 */
@Route(path = ARouterPath.SettingActivity)
public class SettingActivity extends CommonPageActivity {

    /**
     * Takes no extras; the page is the title alone.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getSettingActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "设置";
    }
}
