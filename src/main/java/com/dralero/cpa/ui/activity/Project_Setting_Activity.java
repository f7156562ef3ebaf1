package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 项目设置 (project review settings) from the project review screen's menu. The code has no endpoint
 * for it, so the page shows its title only.
 */
@Route(path = ARouterPath.ProjectSettingActivity)
public class Project_Setting_Activity extends BaseActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getProjectSettingActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("项目设置");
    }
}
