/*
 * Builds a drop-down of selectable labels from a list of Levels and reports the user's choice to a
 * listener. init stores the activity and must come before showPopDown. showPopDown inflates a
 * fresh view each time, adds one label per level and keeps the labels in a list parallel to the
 * data. The selection lives in the Levels objects themselves, and refresh repaints every label
 * from those flags, so a list reused across shows keeps its previous choice.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dralero.common_base.utils.DisplayUtils;
import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.cpa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of industry labels with at most one highlighted. Tapping a label reports
 * select(index, cid, cname); "确定" reports sure(cid of the highlighted label, or "") and
 * "重置" clears the choice and reports reset(); both close the popup.
 */
public class ChooseTaskTypePopupWindow {
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * labels.get(i) is the view for data.get(i); refresh relies on this index pairing.
     */
    private final List<TextView> labels = new ArrayList<>();

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void showPopDown(View relativeView, List<Levels> data, OnMenuSelectListener selectListener) {
        View popupView = View.inflate(activity, R.layout.popup_choose_task_type, null);
        FlowLayout flowLayout = popupView.findViewById(R.id.flowLayout);
        Button reset = popupView.findViewById(R.id.reset);
        Button sure = popupView.findViewById(R.id.sure);
        reset.setText("重置");
        sure.setText("确定");
        // One 12dp step in pixels, e.g. 36 px at density 3. The flow padding and the label sides
        // use it whole, while label top and bottom use half (18 px).
        int padding = DisplayUtils.dp2px(activity, 12);
        flowLayout.setPadding(padding, padding, padding, padding);
        popupView.setBackgroundColor(Color.WHITE);

        // Cleared because each show builds new label views, and views from an earlier show must
        // not be repainted.
        labels.clear();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            View item = View.inflate(activity, R.layout.item_tab_child, null);
            TextView label = item.findViewById(R.id.labelContent);
            label.setText(data.get(i).getCname());
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every other flag while setting the tapped one, so tapping label 2
                    // after label 0 leaves only index 2 true.
                    for (int j = 0; j < data.size(); j++) {
                        data.get(j).setSelected(j == index);
                    }
                    refresh(data);
                    if (selectListener != null) {
                        selectListener.select(index, data.get(index).getCid(), data.get(index).getCname());
                    }
                }
            });
            labels.add(label);
            flowLayout.addView(item);
        }
        // Paints the initial state, so levels the caller already flagged show as highlighted when
        // the popup opens.
        refresh(data);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cid = "";
                // Takes the cid of the last flagged level in list order; with no flag set it stays
                // "".
                for (Levels level : data) {
                    if (level.isSelected()) {
                        cid = level.getCid();
                    }
                }
                // Dismissed before the callback, so a listener that opens the popup again does not
                // have the new window closed by this click.
                dismiss();
                if (selectListener != null) {
                    selectListener.sure(cid);
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Levels level : data) {
                    level.setSelected(false);
                }
                refresh(data);
                dismiss();
                if (selectListener != null) {
                    selectListener.reset();
                }
            }
        });

        // The last argument makes the window focusable, and with outside touch on, a tap outside
        // dismisses it. Width spans the parent and height wraps the labels.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(relativeView);
    }

    private void refresh(List<Levels> data) {
        for (int i = 0; i < labels.size(); i++) {
            TextView label = labels.get(i);
            boolean selected = data.get(i).isSelected();
            label.setSelected(selected);
            // Text and background colours switch between the selected and unselected resource pair
            // according to the level's flag.
            label.setTextColor(activity.getResources().getColor(selected ? R.color.color_1B96F8 : R.color.color_666666));
            label.setBackgroundColor(activity.getResources().getColor(selected ? R.color.color_F1F3FF : R.color.color_f2f2f2));
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public interface OnMenuSelectListener {
        void select(int index, String cid, String cname);

        void sure(String cid);

        void reset();
    }

    public static class Levels {
        private String cid;
        private String cname;
        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getCid() {
            // The getters turn a null cid or cname into "", so the labels and the listener never
            // receive null.
            return cid == null ? "" : cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCname() {
            return cname == null ? "" : cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }
}
