package com.dralero.cpa.ui.activity;

import android.widget.TextView;

import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.R;

/**
 * Base of the screens that only show what they are given: the common title bar with a back
 * button and one text (R.layout.activity_common_page).
 */
public abstract class CommonPageActivity extends BaseActivity {

    protected TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle(screenTitle());
        content = findViewById(R.id.content);
        content.setText(pageText());
    }

    protected abstract String screenTitle();

    /** The text shown under the title bar. */
    protected String pageText() {
        return "";
    }

    /** An extra of the intent, "" when absent. */
    protected String extra(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
