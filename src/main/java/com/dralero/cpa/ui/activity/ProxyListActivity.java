package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 代理列表 (the group's proxies), from the group admin screen. The code has no endpoint for the list,
 * so the page shows the group id it was given.
 */
@Route(path = ARouterPath.ProxyListActivity)
public class ProxyListActivity extends CommonPageActivity {

    /**
     * The extra key has to match the one pageText reads, or the page shows the label with no id.
     */
    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getProxyListActivity()).withString("group_id", group_id).navigation();
    }

    @Override
    protected String screenTitle() {
        return "代理列表";
    }

    @Override
    protected String pageText() {
        // The id is only displayed, e.g. "群ID：12".
        return "群ID：" + extra("group_id");
    }
}
