package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 我的文章 (the user's own articles) from the profile tab. The code has no endpoint for it, so the page
 * shows its title only.
 */
@Route(path = ARouterPath.MyArticleActivity)
public class MyArticleActivity extends CommonPageActivity {

    /**
     * Opens the page through ARouter with no extras.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getMyArticleActivity()).navigation();
    }

    /**
     * This title is all the page shows; no list or request is behind it.
     */
    @Override
    protected String screenTitle() {
        return "我的文章";
    }
}
