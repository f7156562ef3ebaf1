package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;

/**
 * 问题详情 (one help question), from the help search. The code has no detail endpoint (the question
 * list carries only id and question), so the page shows the id it was given.
 */
@Route(path = ARouterPath.QuestionDetailActivity)
public class QuestionDetailActivity extends CommonPageActivity {

    /**
     * The id is the only extra; pageText shows it after the label, e.g. "问题编号：12".
     */
    public static void start(String id) {
        ARouter.getInstance().build(ARouterPath.getQuestionDetailActivity()).withString("id", id).navigation();
    }

    @Override
    protected String screenTitle() {
        return "问题详情";
    }

    @Override
    protected String pageText() {
        return "问题编号：" + extra("id");
    }
}
