package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.R;

/**
 * Base of the one-field forms (edit a value, apply with a message): title bar, a tip, one input
 * and a submit button that hands the trimmed text to save().
 */
public abstract class SingleInputActivity extends BaseActivity {

    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.input)
    EditText input;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_input;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle(screenTitle());
        tips.setText(tipsText());
        // tipsText() is called twice here, so it must return the same text each time; an empty
        // text hides the tip.
        tips.setVisibility(tipsText().isEmpty() ? View.GONE : View.VISIBLE);
        input.setHint(hint());
        input.setText(initialText());
        // Puts the cursor after the initial text.
        input.setSelection(input.getText().length());
        input.setVisibility(hasInput() ? View.VISIBLE : View.GONE);
        submit.setText(submitText());
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String value = input.getText().toString().trim();
        // The empty check applies only when the screen has an input; without one, save is always
        // reached.
        if (hasInput() && value.isEmpty()) {
            // The hint also serves as the message for an empty input.
            showToast(hint());
            return;
        }
        save(value);
    }

    protected abstract String screenTitle();

    /** Called with the trimmed input ("" when the screen has no input). */
    protected abstract void save(String value);

    protected String tipsText() {
        return "";
    }

    protected String hint() {
        return "";
    }

    protected String initialText() {
        return "";
    }

    protected String submitText() {
        return "保存";
    }

    protected boolean hasInput() {
        return true;
    }

    /** An extra of the intent, "" when absent. */
    protected String extra(String name) {
        // A missing extra becomes "", so callers can concatenate it without a null check.
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }
}
