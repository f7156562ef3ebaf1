/*
 * Builds its check boxes in code in doWork: first one for no repeat, then one per weekday, each
 * pre-checked from the extras. The two kinds of box clear each other through click listeners.
 * submit derives the whole result from the weekday boxes alone.
 */
package com.dralero.cpa.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

import java.util.Arrays;
import java.util.List;

/**
 * Sets a timed message's repeat: no repeat, or on chosen weekdays (1 = Monday … 7 = Sunday).
 * Returns RESULT_OK with "repeatType" (0 none, 1 weekly), "repeatWeek" ("1,3") and
 * "repeatWeekStr" (the repeat in words) to the activity that started it (TimerMessageActivity,
 * which hands them to its first tab).
 */
@Route(path = ARouterPath.SetTimeActivity)
public class SetTimeActivity extends BaseActivity {

    /**
     * Index i holds the label of weekday i + 1 and is used both for the boxes and for the result
     * text.
     */
    private static final List<String> DAYS = Arrays.asList("\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d", "\u5468\u65e5");

    public static void start(Activity activity, int repeatType, String repeatWeek, int requestCode) {
        startEdit(activity, repeatType, repeatWeek, false, requestCode);
    }

    /**
     * The result goes to activity's onActivityResult under requestCode. edit only changes the
     * title.
     */
    public static void startEdit(Activity activity, int repeatType, String repeatWeek, boolean edit, int requestCode) {
        ARouter.getInstance().build(ARouterPath.getSetTimeActivity())
                .withInt("repeatType", repeatType)
                .withString("repeatWeek", repeatWeek)
                .withBoolean("edit", edit)
                .navigation(activity, requestCode);
    }

    @BindView(R.id.weeks)
    LinearLayout weeks;

    private CheckBox none;
    private final CheckBox[] days = new CheckBox[7];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_time;
    }

    @Override
    public void doWork() {
        super.doWork();
        setBackVisible();
        setBackRes();
        setTitle(getIntent().getBooleanExtra("edit", false) ? "\u4fee\u6539\u91cd\u590d" : "\u91cd\u590d");
        String repeatWeek = getIntent().getStringExtra("repeatWeek");
        List<String> chosen = Arrays.asList(repeatWeek == null ? new String[0] : repeatWeek.split(","));
        none = addBox(weeks, "\u65e0");
        // No repeat starts checked when the type is 0 or no days are given. A null repeatWeek
        // makes chosen empty, so the short-circuit never calls isEmpty on null. An empty string
        // splits into one empty element, which is why it is tested separately.
        none.setChecked(getIntent().getIntExtra("repeatType", 0) == 0 || chosen.isEmpty() || repeatWeek.isEmpty());
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking no repeat clears every weekday, while unchecking it leaves the weekdays
                // as they are.
                if (none.isChecked()) {
                    for (CheckBox day : days) {
                        day.setChecked(false);
                    }
                }
            }
        });
        for (int i = 0; i < 7; i++) {
            days[i] = addBox(weeks, DAYS.get(i));
            // Example: type 1 with "1,3" checks the first and third weekday boxes. Whenever no
            // repeat starts checked, no weekday does.
            days[i].setChecked(!none.isChecked() && chosen.contains(String.valueOf(i + 1)));
            days[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking a day clears no repeat. Unchecking the last day does not check it
                    // again, and submit treats that state as no repeat anyway.
                    if (((CheckBox) v).isChecked()) {
                        none.setChecked(false);
                    }
                }
            });
        }
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        submit();
    }

    private CheckBox addBox(LinearLayout parent, String text) {
        CheckBox box = new CheckBox(this);
        box.setText(text);
        // The padding is in pixels. Boxes are appended in call order, so no repeat comes first.
        box.setPadding(0, 24, 0, 24);
        parent.addView(box);
        return box;
    }

    private void submit() {
        // Example: with the first and third boxes checked, repeatWeek is "1,3", repeatType is 1
        // and the text is the prefix followed by those two labels. With none checked, the type is
        // 0, repeatWeek is empty and the text is the no-repeat label. The no-repeat box itself is
        // never read here.
        StringBuilder week = new StringBuilder();
        StringBuilder weekStr = new StringBuilder("\u6bcf\u5468");
        for (int i = 0; i < 7; i++) {
            if (days[i].isChecked()) {
                week.append(week.length() == 0 ? "" : ",").append(i + 1);
                weekStr.append(DAYS.get(i));
            }
        }
        Intent intent = new Intent();
        intent.putExtra("repeatType", week.length() == 0 ? 0 : 1);
        intent.putExtra("repeatWeek", week.toString());
        intent.putExtra("repeatWeekStr", week.length() == 0 ? "\u65e0" : weekStr.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
