/*
 * Reads a title and either a URL or an HTML text from the intent in doWork and shows it in one
 * WebView. Back presses walk the WebView's history before leaving the screen.
 */
package com.dralero.cpa.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.WebViewUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * A titled WebView page: startContent shows an HTML text (policies, task and college texts),
 * startUrl loads a page (the guarantee agreement).
 */
@Route(path = ARouterPath.KnowUsActivity)
public class KnowUsActivity extends BaseActivity {

    public static void startContent(String title, String content) {
        ARouter.getInstance().build(ARouterPath.getKnowUsActivity())
                .withString("title", title)
                .withString("content", content)
                .navigation();
    }

    public static void startUrl(String title, String url) {
        ARouter.getInstance().build(ARouterPath.getKnowUsActivity())
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_know_us;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        // The view is prepared by WebViewUtils before anything is loaded into it.
        WebViewUtils.init(webView);
        String url = getIntent().getStringExtra("url");
        // A non-empty url wins over content. With neither extra, setH5Data is handed a null
        // content.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            WebViewUtils.setH5Data(webView, getIntent().getStringExtra("content"));
        }
    }

    /** Back walks the page history first. */
    @Override
    public void backToActivity() {
        // The null check covers a back press before the view is bound. Once the history is used
        // up, the base class's back handling runs.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.backToActivity();
        }
    }
}
