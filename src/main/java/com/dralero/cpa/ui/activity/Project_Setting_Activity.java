package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 项目设置 (project review settings) from the project review screen's menu. The code has no endpoint
 * for it, so the page shows its title only.
 */
@Route(path = ARouterPath.ProjectSettingActivity)
public class Project_Setting_Activity extends CommonPageActivity {

    /**
     * Takes no extras; the page depends on nothing but its title.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getProjectSettingActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "项目设置";
    }
}
