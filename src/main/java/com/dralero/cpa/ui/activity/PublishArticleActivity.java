package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 发布文章 (publish an article) in the category chosen in ChooseArticleTypeActivity (its id and name).
 * The code has no publish endpoint for articles, so the page shows the category.
 */
@Route(path = ARouterPath.PublishArticleActivity)
public class PublishArticleActivity extends BaseActivity {

    public static void start(String id, String title) {
        ARouter.getInstance().build(ARouterPath.getPublishArticleActivity()).withString("id", id).withString("title", title).navigation();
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
        setTitle("发布文章");
        TextView content = findViewById(R.id.content);
        content.setText("分类：" + getIntent().getStringExtra("title"));
    }
}
