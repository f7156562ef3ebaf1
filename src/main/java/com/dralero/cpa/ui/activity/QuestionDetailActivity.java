package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * 问题详情 (one help question), from the help search. The code has no detail endpoint (the question
 * list carries only id and question), so the page shows the id it was given.
 */
@Route(path = ARouterPath.QuestionDetailActivity)
public class QuestionDetailActivity extends BaseActivity {

    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getQuestionDetailActivity()).withString("id", id).navigation();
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
        setTitle("问题详情");
        TextView content = findViewById(R.id.content);
        content.setText("问题编号：" + getIntent().getStringExtra("id"));
    }
}
