package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 我的团队 (the user's invited team) from the share centre. The code has no endpoint for it, so the
 * page shows its title only.
 */
@Route(path = ARouterPath.TeamDetailsActivity)
public class TeamDetailsActivity extends BaseActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getTeamDetailsActivity()).navigation();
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
        setTitle("我的团队");
    }
}
