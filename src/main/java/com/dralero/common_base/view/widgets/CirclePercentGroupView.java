package com.dralero.common_base.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.common_base.view.custom.CirclePercentView;
import com.dralero.common_base.view.custom.FlowLayout;

import java.util.List;

/**
 * A wrapping row of percent rings, one per Data item, each with its name underneath.
 */
public class CirclePercentGroupView extends FlowLayout {

    /** Ring colours callers pick from by item index. */
    public static final int[] color_2 = {
            Color.parseColor("#1B96F8"), Color.parseColor("#FF8A3D"), Color.parseColor("#35C48C"),
            Color.parseColor("#F5535C"), Color.parseColor("#9B6CF2"), Color.parseColor("#FFC53D"),
            Color.parseColor("#2EC7C9"), Color.parseColor("#8D98B3")
    };

    public CirclePercentGroupView(Context context) {
        super(context);
    }

    public CirclePercentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(List<Data> data) {
        removeAllViews();
        if (data == null) {
            return;
        }
        for (Data item : data) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            CirclePercentView ring = new CirclePercentView(getContext(), null);
            cell.addView(ring, new LinearLayout.LayoutParams(dp(60), dp(60)));
            ring.setPercentAndColor(item.getPercent(), item.getColor());
            TextView name = new TextView(getContext());
            name.setText(item.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#666666"));
            name.setGravity(Gravity.CENTER);
            name.setMaxWidth(dp(72));
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = dp(4);
            cell.addView(name, nameParams);
            addView(cell);
        }
    }

    /** One ring: a percent 0..100, its colour and a label. */
    public static class Data {
        private int color;
        private String name;
        private int percent;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }
    }
}
