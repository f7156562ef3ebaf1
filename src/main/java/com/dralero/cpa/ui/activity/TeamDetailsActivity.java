package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 我的团队 (the user's invited team) from the share centre. The code has no endpoint for it, so the
 * page shows its title only.
 */
@Route(path = ARouterPath.TeamDetailsActivity)
public class TeamDetailsActivity extends CommonPageActivity {

    /**
     * Needs no extras; this page reads none and only sets its title.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getTeamDetailsActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "我的团队";
    }
}
