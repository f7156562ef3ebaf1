package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 我的文章 (the user's own articles) from the profile tab. The code has no endpoint for it, so the page
 * shows its title only.
 */
@Route(path = ARouterPath.MyArticleActivity)
public class MyArticleActivity extends BaseActivity {

    public static void start() {
        ARouter.getInstance().build(ARouterPath.getMyArticleActivity()).navigation();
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
        setTitle("我的文章");
    }
}
