package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 代理列表 (the group's proxies), from the group admin screen. The code has no endpoint for the list,
 * so the page shows the group id it was given.
 */
@Route(path = ARouterPath.ProxyListActivity)
public class ProxyListActivity extends BaseActivity {

    public static void start(String group_id) {
        ARouter.getInstance().build(ARouterPath.getProxyListActivity()).withString("group_id", group_id).navigation();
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
        setTitle("代理列表");
        TextView content = findViewById(R.id.content);
        content.setText("群ID：" + getIntent().getStringExtra("group_id"));
    }
}
