package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 使用激活码 (use an activation code) from the VIP centre, which passes the service phone number. The
 * code has no endpoint for redeeming, so the page shows whom to contact.
 */
@Route(path = ARouterPath.UseCodeActivity)
public class UseCodeActivity extends BaseActivity {

    public static void start(String service_mobile) {
        ARouter.getInstance().build(ARouterPath.getUseCodeActivity()).withString("service_mobile", service_mobile).navigation();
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
        setTitle("使用激活码");
        TextView content = findViewById(R.id.content);
        content.setText("请联系客服获取激活码：" + getIntent().getStringExtra("service_mobile"));
    }
}
