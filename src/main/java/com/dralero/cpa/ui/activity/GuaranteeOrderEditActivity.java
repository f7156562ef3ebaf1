package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 修改担保 (change a guarantee order's amount), from the guarantee history list. The code has no
 * endpoint for the change, so the page shows the order id it was given.
 */
@Route(path = ARouterPath.GuaranteeOrderEditActivity)
public class GuaranteeOrderEditActivity extends BaseActivity {

    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getGuaranteeOrderEditActivity()).withString("id", id).navigation();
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
        setTitle("修改担保");
        TextView content = findViewById(R.id.content);
        content.setText("担保单号：" + getIntent().getStringExtra("id"));
    }
}
