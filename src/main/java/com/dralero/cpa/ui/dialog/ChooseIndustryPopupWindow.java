/*
 * Shows a drop-down popup of Levels as tappable labels in a FlowLayout for picking one entry. init
 * must run first, because the stored Activity is used for inflation and colours. showPopDown
 * stores the caller's list, builds the view, fills the layout through initFlowLayout and shows it
 * under an anchor view. Selection is kept both on each Levels item and on its label, and dataViews
 * and the layout children share data's indexes. A tap clears every item before marking one.
 * Confirm reports a cid, and reset clears everything and notifies the listener.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralero.common_base.view.custom.FlowLayout;
import com.dralero.cpa.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseIndustryPopupWindow {
    private PopupWindow popupWindow;
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;

    }

    List<Levels> data;
    List<TextView> dataViews = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list, so setSelected changes on its items are still there
     * the next time the same list is shown.
     */
    public void showPopDown(View relativeView, List<Levels> data, OnMenuSelectListener selectListener) {
        this.data = data;
        View popupView = View.inflate(activity, R.layout.popup_choose_task_type, null);
        FlowLayout flowLayout = popupView.findViewById(R.id.flowLayout);
        Button reset = popupView.findViewById(R.id.reset);
        Button sure = popupView.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectContent = "";
                // Flow layout children are in data's order, so child i is item i. If several
                // labels are selected, the last one wins, and with none selectContent stays "".
                for (int i = 0; i < data.size(); i++) {
                    TextView contentViews = (TextView) flowLayout.getChildAt(i).findViewById(R.id.item_tab_child).findViewById(R.id.labelContent);
                    if (contentViews.isSelected()) {
                        selectContent = data.get(i).getCid();
                    }
                }
                // Reports and closes only when a listener is set; otherwise the popup stays open.
                if (selectListener != null) {
                    selectListener.sure(selectContent);
                    dismiss();
                }
            }
        });

        // Clears the selected state on both labels and items, notifies reset, and then restores
        // every label's text and unselected colours.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清选
                for (int i = 0; i < dataViews.size(); i++) {
                    dataViews.get(i).setSelected(false);
                }

                //重置数据
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                }
                if (selectListener != null) {
                    selectListener.reset();
                }

                for (int i = 0; i < data.size(); i++) {
                    TextView labelContent = (TextView) flowLayout.getChildAt(i).findViewById(R.id.item_tab_child).findViewById(R.id.labelContent);

                    labelContent.setText(data.get(i).getCname());
                    labelContent.setSelected(false);
                    labelContent.setTextColor(activity.getResources().getColor(R.color.color_666666));
                    labelContent.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f2f2));
                }
                if (selectListener != null) {
                    dismiss();
                }
            }
        });

        // A tap on the popup's own background, outside the labels and buttons, closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initFlowLayout(flowLayout, selectListener);
        // Full width and content height. Outside touches are allowed, and the background drawable
        // is null.
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAsDropDown(relativeView);  //显示在relativeView下方
        popupWindow.setFocusable(true);
    }

    /**
     * Clearing the layout and dataViews first keeps them index-aligned with data. One inflated
     * child and one label are added per item, in order.
     */
    private void initFlowLayout(FlowLayout flowLayout, final OnMenuSelectListener selectListener) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        for (int i = 0; i < data.size(); i++) {
            View inflate = View.inflate(activity, R.layout.item_tab_child, null);
            TextView labelContent = inflate.findViewById(R.id.labelContent);
            labelContent.setText(data.get(i).getCname());
            // The starting look comes from each item's isSelected, so earlier picks show as
            // highlighted.
            if (data.get(i).isSelected()) {
                labelContent.setSelected(true);
                labelContent.setTextColor(activity.getResources().getColor(R.color.color_1B96F8));
                labelContent.setBackgroundColor(activity.getResources().getColor(R.color.color_F1F3FF));
            } else {
                labelContent.setSelected(false);
                labelContent.setTextColor(activity.getResources().getColor(R.color.color_666666));
                labelContent.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f2f2));
            }
            // An effectively final copy of i so the click listener can use this item's index.
            int finalI = i;
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重置数据

                    for (int i = 0; i < data.size(); i++) {
                        TextView labelContent = flowLayout.getChildAt(i).findViewById(R.id.item_tab_child).findViewById(R.id.labelContent);
                        data.get(i).setSelected(false);
                        labelContent.setText(data.get(i).getCname());
                        labelContent.setSelected(false);
                        labelContent.setTextColor(activity.getResources().getColor(R.color.color_666666));
                        labelContent.setBackgroundColor(activity.getResources().getColor(R.color.color_f2f2f2));
                    }

                    Levels levelsBean = data.get(finalI);
                    // dataViews holds this item's label, so it is the same view found through
                    // child finalI.
                    TextView label = dataViews.get(finalI);
                    label.setSelected(true);
                    levelsBean.setSelected(true);

                    label.setTextColor(activity.getResources().getColor(R.color.color_1B96F8));
                    label.setBackgroundColor(activity.getResources().getColor(R.color.color_F1F3FF));

                    // The listener is called with no null check here, so callers must pass one.
                    // Raw fields are passed, so a null cid or cname reaches select unchanged,
                    // unlike through getCid and getCname.
                    selectListener.select(finalI, levelsBean.cid, levelsBean.cname);
                }
            });
            dataViews.add(labelContent);
            flowLayout.addView(inflate);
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

        void sure(String id);

        void reset();
    }

    /**
     * Entry shown as one label. The getters turn a null cid or cname into "".
     */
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
            if (cid == null) {
                return "";
            }
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCname() {
            if (cname == null) {
                return "";
            }
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }
}
