package com.dralero.common_base.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.R;
import com.dralero.common_base.utils.AppManager;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base of every screen. onCreate: registers the activity with AppManager, sets the layout from
 * getLayoutId(), binds the ButterKnife views, injects the ARouter extras, then calls doWork().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Dialog loadingDialog;
    private TextView loadingText;

    protected abstract int getLayoutId();

    /** The screen's own set-up; views and ARouter extras are ready when it runs. */
    public void doWork() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with removeActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Bound after setContentView, because the views must exist. The ARouter extras are
        // injected next, so doWork sees both.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        doWork();
    }

    @Override
    protected void onDestroy() {
        // Views stay bound: a late network callback may still touch them.
        hideLoadingDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** Sets the title bar's title (R.id.title) as well as the window title. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A screen without an R.id.title view keeps only the window title.
        TextView titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Gives the title bar's back button (R.id.back) the gray back arrow. */
    protected void setBackRes() {
        ImageView back = findViewById(R.id.back);
        if (back != null) {
            back.setImageResource(R.mipmap.icon_gray_back);
        }
    }

    /** Shows the title bar's back area (R.id.backLayout); tapping it leaves the screen. */
    protected void setBackVisible() {
        View backLayout = findViewById(R.id.backLayout);
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToActivity();
                }
            });
        }
    }

    /** Hook for screens that reset their paging before a reload; nothing to reset here. */
    protected void initRefresh() {
    }

    /** Leaves the screen (closing the soft keyboard first). */
    public void backToActivity() {
        KeyBoardUtils.hideInputMethod(this);
        finish();
    }

    public void showToast(String msg) {
        ToastUtils.shortToast(this, msg);
    }

    public void toast(String msg) {
        showToast(msg);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /** Shows a modal spinner with an optional message; a second call only changes the message. */
    public void showLoadingDialog(String msg) {
        // A finishing activity cannot show a new dialog window, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        // Built once and reused. Later calls only update the text and show it again.
        if (loadingDialog == null) {
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            // 16dp converted to pixels; on a density-3 screen that is 48 px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            box.addView(new ProgressBar(this));
            loadingText = new TextView(this);
            loadingText.setTextColor(Color.WHITE);
            box.addView(loadingText);
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(box);
            // Back press does not close it; only hideLoadingDialog does.
            loadingDialog.setCancelable(false);
            Window window = loadingDialog.getWindow();
            if (window != null) {
                // Transparent window background, so only the dark rounded-off box shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        loadingText.setText(msg == null ? "" : msg);
        // A null or empty message hides the text and leaves just the spinner.
        loadingText.setVisibility(msg == null || msg.isEmpty() ? View.GONE : View.VISIBLE);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
