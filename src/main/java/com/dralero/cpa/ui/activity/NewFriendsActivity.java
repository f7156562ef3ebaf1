package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 新的朋友 (new friend requests), opened from the message list. The code has no endpoint for the
 * request list, so the page shows its title only.
 */
@Route(path = ARouterPath.NewFriendsActivity)
public class NewFriendsActivity extends CommonPageActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getNewFriendsActivity()).navigation();
    }

    @Override
    protected String screenTitle() {
        return "新的朋友";
    }
}
