package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 新的朋友 (new friend requests), opened from the message list. The code has no endpoint for the
 * request list, so the page shows its title only.
 */
@Route(path = ARouterPath.NewFriendsActivity)
public class NewFriendsActivity extends BaseActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getNewFriendsActivity()).navigation();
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
        setTitle("新的朋友");
    }
}
