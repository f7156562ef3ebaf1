/*
 * Shows a web page or HTML content under a white title bar. The three static starters pass a URL,
 * a title with a URL, or a title with HTML content as ARouter extras. doWork injects them into the
 * fields before building the title and the WebView, which both read them. The back button steps
 * back through the WebView history before it leaves the screen.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.WebViewUtils;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

@SuppressLint("CheckResult")
@Route(path = ARouterPath.AgreementActivity)
public class AgreementActivity extends BaseActivity {

    /**
     * No title is passed, so the title falls back to 政策协议.
     */
    public static void start(String url) {
        ARouter.getInstance().build(ARouterPath.getAgreementActivity()).withString("webUrl", url).navigation();
    }

    public static void startUrl(String webTitle, String webUrl) {
        ARouter.getInstance().build(ARouterPath.getAgreementActivity())
                .withString("webTitle", webTitle)
                .withString("webUrl", webUrl).navigation();
    }

    public static void startContent(String webTitle, String webContent) {
        ARouter.getInstance().build(ARouterPath.getAgreementActivity())
                .withString("webTitle", webTitle)
                .withString("webContent", webContent).navigation();
    }

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.bottomLineView)
    View bottomLineView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.parent)
    LinearLayout parent;

    /**
     * Filled by ARouter injection from extras of the same names; any of them may be null.
     */
    String webTitle;
    String webUrl;
    String webContent;

    public AgreementActivity() {
    }

    @Override
    public void doWork() {
        super.doWork();
        // Must run before initTitle and initWebView, which read the injected fields.
        ARouter.getInstance().inject(this);
        initTitle();
        initWebView();
    }


    private void initTitle() {
        bg.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        if (webTitle == null) {
            title.setText("政策协议");
        } else {
            title.setText(webTitle);
        }
    }

    private void initWebView() {
        WebViewUtils.init(webView);
        // A URL wins over content when both are set; with neither set, onCustom receives the
        // WebView.
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        } else if (webContent != null) {
            WebViewUtils.setH5Data(webView, webContent);
        } else {
            onCustom(webView);
        }
    }

    /**
     * Does nothing here; a subclass can override it to fill the WebView when no URL or content was
     * passed.
     */
    public void onCustom(WebView webView) {

    }

    @OnClick(R.id.backLayout)
    public void onViewClicked() {
        // Back first steps through pages visited inside the WebView and leaves the activity only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            backToActivity();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

}
