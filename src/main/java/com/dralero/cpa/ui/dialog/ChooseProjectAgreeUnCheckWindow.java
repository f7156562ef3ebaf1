/*
 * Shows a drop-down list of project names built from MyProjectListResponse.DataBean items. A tap
 * reports the row's index and name, then closes the popup. init must run first to provide the
 * Activity. showPopDown copies each getPro_name into datas, binds a RecyclerView over datas and
 * shows the popup under an anchor view.
 */
package com.dralero.cpa.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.MyProjectListResponse;

import java.util.ArrayList;
import java.util.List;

public class ChooseProjectAgreeUnCheckWindow {
    private PopupWindow popupWindow;
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;

    }

    List<MyProjectListResponse.DataBean> data;
    /**
     * Refilled from data on each call to showPopDown, so positions match data.
     */
    List<String> datas = new ArrayList<>();
    List<TextView> dataViews = new ArrayList<>();

    public void showPopDown(View relativeView, List<MyProjectListResponse.DataBean> data, OnMenuSelectListener selectListener) {
        this.data = data;
        datas.clear();
        for (int i = 0; i < data.size(); i++) {
            // The list was just cleared, so inserting at index i is the same as appending.
            datas.add(i, data.get(i).getPro_name());
        }

        View popupView = View.inflate(activity, R.layout.popup_choose_project_agree_uncheck, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);

        // With no projects the adapter is never set, but the popup still opens with an empty list.
        if (datas.size() > 0) {
            initFlowLayout(recyclerView, selectListener);
        }
        // The popup wraps its content in both directions. Outside touches are allowed, and the
        // background drawable is null.
        popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAsDropDown(relativeView);  //显示在relativeView下方
        popupWindow.setFocusable(true);
    }


    /**
     * The adapter reads datas directly, one row per project name.
     */
    private void initFlowLayout(RecyclerView recyclerView, final OnMenuSelectListener selectListener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RBaseAdapter<String>(activity, R.layout.item_pop_tab_theme_menu, datas) {
            @Override
            protected void fillItem(RViewHolder holder, final String bean, final int position) {
                TextView content = holder.getView(R.id.content);
                content.setText(bean);
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is in datas, which matches data.
                        selectListener.select(position, bean);
                        ChooseProjectAgreeUnCheckWindow.this.dismiss();
                    }
                });
            }


            @Override
            protected int getViewType(String bean, int position) {
                // A single view type, since every row uses the same item layout.
                return 0;
            }
        });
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
        void select(int position, String projectName);
    }

}
