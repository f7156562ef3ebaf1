/*
 * Fills the box from the keyword extra. The search button and the keyboard's search key both go to
 * one search method.
 */
package com.dralero.cpa.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * Article search from the community tab: a keyword box; searching opens SearchArticleResultActivity
 * with the keyword.
 */
@Route(path = ARouterPath.SearchArticleActivity)
public class SearchArticleActivity extends BaseActivity {

    /**
     * keyword may be null; it only pre-fills the box.
     */
    public static void start(String keyword) {
        ARouter.getInstance().build(ARouterPath.getSearchArticleActivity()).withString("keyword", keyword).navigation();
    }

    @BindView(R.id.editText)
    EditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_article;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle("搜索文章");
        editText.setText(getIntent().getStringExtra("keyword"));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Other actions return false, so the
                // keyboard's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search)
    public void onViewClicked() {
        search();
    }

    /**
     * Shared by both triggers: the text is trimmed, and an empty result only shows a toast. This
     * screen stays open underneath the results.
     */
    private void search() {
        String keyword = editText.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast("请输入搜索关键字");
            return;
        }
        SearchArticleResultActivity.start(keyword);
    }
}
