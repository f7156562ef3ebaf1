package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 系统消息 (system messages), opened from the message list. The code has no endpoint for them, so the
 * page shows its title only.
 */
@Route(path = ARouterPath.SystemMessageActivity)
public class SystemMessageActivity extends BaseActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getSystemMessageActivity()).navigation();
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
        setTitle("系统消息");
    }
}
