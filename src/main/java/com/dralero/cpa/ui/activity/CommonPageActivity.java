package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.R;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Base of the screens that only show what they are given: the common title bar with a back
 * button and one text (R.layout.activity_common_page).
 */
public abstract class CommonPageActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public void doWork() {
        super.doWork();
        // Subclasses that override doWork call this first, so the title and default text are set
        // before they change content.
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText(screenTitle());
        content.setText(pageText());
    }

    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout://返回
                backToActivity();
                break;
        }
    }

    /**
     * Text of the title bar; every page must give one.
     */
    protected abstract String screenTitle();

    /** The text shown under the title bar. */
    protected String pageText() {
        return "";
    }

    /** An extra of the intent, "" when absent. */
    protected String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // A missing extra becomes "", so callers can use isEmpty() or concatenate without null
        // checks.
        return value == null ? "" : value;
    }
}
