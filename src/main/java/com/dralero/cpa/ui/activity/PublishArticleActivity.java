package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 发布文章 (publish an article) in the category chosen in ChooseArticleTypeActivity (its id and name).
 * The code has no publish endpoint for articles, so the page shows the category.
 */
@Route(path = ARouterPath.PublishArticleActivity)
public class PublishArticleActivity extends CommonPageActivity {

    /**
     * Both id and title travel, but only title is shown; pageText reads it by the key "title".
     */
    public static void start(String id, String title) {
        ARouter.getInstance().build(ARouterPath.getPublishArticleActivity()).withString("id", id).withString("title", title).navigation();
    }

    @Override
    protected String screenTitle() {
        return "发布文章";
    }

    @Override
    protected String pageText() {
        return "分类：" + extra("title");
    }
}
