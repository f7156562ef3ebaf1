/*
 * Renders a list of Data items as tappable tag views inside a FlowLayout that fills this frame's
 * width, and keeps each item's selection flag on the Data objects. Each init method rebuilds
 * everything: it clears the views and both lists, copies the caller's items into data, inflates
 * one view per item, and tags the view with its index. The lists data and dataViews stay parallel,
 * and click handlers use the index tag to reach both. Selection is read back with getSelectedData
 * or getSelectedIds, which rescan data. addAll copies references, so toggling a tag also changes
 * the caller's Data objects.
 */
package com.dralero.common_base.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralero.common_base.R;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.custom.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MultipleFlowLayout extends FrameLayout {

    /**
     * Kept for inflating item views and showing toasts from click handlers.
     */
    private Context mContext;
    private FlowLayout flowLayout;
    /**
     * Holds the same Data references the caller passed in, in the caller's order; the index of
     * each entry matches the tag on its inflated view.
     */
    private List<Data> data = new ArrayList<>();
    /**
     * The TextView for each item, at the same index as its Data in data, so a click handler can
     * restyle the text directly.
     */
    private List<TextView> dataViews = new ArrayList<>();

    public MultipleFlowLayout(Context context) {
        this(context, null);
    }

    public MultipleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Only the FlowLayout child is added here; item views are added later by one of the init
     * methods.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        flowLayout = new FlowLayout(mContext);
        flowLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(flowLayout);
    }

    /**
     * Scans every item in list order and returns the selected ones in that order; the result is
     * empty when nothing is selected or no init method has run.
     */
    public List<Data> getSelectedData() {
        List<Data> datas = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                ids.add(data.get(i).getCid());
                datas.add(data.get(i));
            }
        }
        return datas;
    }

    /**
     * Joins the cids of the selected items with commas and adds no trailing comma: selected cids
     * "1", "3" and "4" give "1,3,4". No selection gives an empty string, and a null cid adds an
     * empty segment because getCid returns "" for it.
     */
    public String getSelectedIds() {
        List<Data> datas = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                ids.add(data.get(i).getCid());
                datas.add(data.get(i));
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            if (i == ids.size() - 1) {
                buffer.append(ids.get(i));
            } else {
                buffer.append(ids.get(i) + ",");
            }
        }
        return buffer.toString();
    }

    public void initFlowLayout(List<Data> data) {
        // All three structures are cleared before the rebuild so that index i means the same item
        // in data, dataViews and the view tag. removeAllViewsInLayout skips the layout request,
        // and the later addView calls request one.
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_pop_tab_theme_menu, null);
            TextView text = view.findViewById(R.id.content);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            // The index is stored as a boxed Integer, and the click handler casts it back to look
            // up both lists.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Data d = MultipleFlowLayout.this.data.get((Integer) v.getTag());
                    // The view is set to the negation of d's current flag before d is flipped, so
                    // the view and the data end in the same new state.
                    dataViews.get((Integer) v.getTag()).setSelected(!d.isSelected());
                    d.setSelected(!d.isSelected());
                }
            });
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    public void initFlowLayout(List<Data> data, int maxCount) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_pop_tab_theme_menu, null);
            TextView text = view.findViewById(R.id.content);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // data inside this handler is the method parameter. At build time it holds the
                    // same elements in the same order as this.data, so the tag index works on
                    // either list.
                    List<Data> selectedDatas = getSelectedData();
                    String id = data.get((Integer) v.getTag()).getCid();
                    boolean contain = false;
                    for (int j = 0; j < selectedDatas.size(); j++) {
                        if (selectedDatas.get(j).getCid().equals(id)) {
                            contain = true;
                        }
                    }
                    // With maxCount 3 and three items already selected, tapping an unselected item
                    // shows the toast and changes nothing. Tapping one of the three sets contain
                    // to true, so the tap goes through and deselects it.
                    if (selectedDatas.size() == maxCount && !contain) {
                        // Shows a short toast naming maxCount.
                        ToastUtils.shortToast(mContext, "最多选" + maxCount + "个");
                        return;
                    }

                    Data d = MultipleFlowLayout.this.data.get((Integer) v.getTag());
                    dataViews.get((Integer) v.getTag()).setSelected(!d.isSelected());
                    d.setSelected(!d.isSelected());
                }
            });
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    /**
     * Like the plain variant, this also paints selected items with color_1B96F8 text on
     * color_F1F3FF and others with color_666666 on color_f2f2f2. Each toggle is reported to the
     * listener.
     */
    public void initCustomViewFlowLayout(List<Data> data, int resource, int id, OnDataSelectListener listener) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, resource, null);
            TextView text = view.findViewById(id);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            text.setTextColor(
                    this.data.get(i).isSelected() ? getResources().getColor(R.color.color_1B96F8) :
                            getResources().getColor(R.color.color_666666));
            text.setBackgroundColor(
                    this.data.get(i).isSelected() ? getResources().getColor(R.color.color_F1F3FF) :
                            getResources().getColor(R.color.color_f2f2f2));
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MultipleFlowLayout.Data d = MultipleFlowLayout.this.data.get((Integer) v.getTag());
                    TextView textView = MultipleFlowLayout.this.dataViews.get((Integer) v.getTag());
                    // The view gets the new state first, then d is flipped. The colors below read
                    // d after the flip, so they match the new state.
                    textView.setSelected(!d.isSelected());
                    d.setSelected(!d.isSelected());
                    textView.setTextColor(
                            d.isSelected() ? getResources().getColor(R.color.color_1B96F8) :
                                    getResources().getColor(R.color.color_666666));
                    textView.setBackgroundColor(
                            d.isSelected() ? getResources().getColor(R.color.color_F1F3FF) :
                                    getResources().getColor(R.color.color_f2f2f2));
                    // Both arguments rescan all items, so the listener always sees the full
                    // current selection, not just the tapped item.
                    if (null != listener)
                        listener.onDataChanged(getSelectedData(), getSelectedIds());
                }
            });
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    /**
     * A tap toggles only the tapped item, and other items keep their flags, so several items can
     * be selected at once. The listener gets the tapped item's raw name and id even when the tap
     * deselects it.
     */
    public void initCustomViewFlowLayoutSelectOne(List<Data> data, int resource, int id, OnDataSelectOneListener listener) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, resource, null);
            TextView text = view.findViewById(id);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MultipleFlowLayout.Data d = MultipleFlowLayout.this.data.get((Integer) v.getTag());
                    dataViews.get((Integer) v.getTag()).setSelected(!d.isSelected());
                    d.setSelected(!d.isSelected());
                    if (null != listener)
                        listener.onDataChanged(d.cname, d.cid);
                }
            });
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    /**
     * Applies the same selection colors as initCustomViewFlowLayout but attaches no click handler.
     * The tags show the incoming flags and change only if the Data objects are changed and the
     * layout is rebuilt.
     */
    public void initCustomViewFlowLayoutNoClick(List<Data> data, int resource, int id, OnDataSelectListener listener) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, resource, null);
            TextView text = view.findViewById(id);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            text.setTextColor(
                    this.data.get(i).isSelected() ? getResources().getColor(R.color.color_1B96F8) :
                            getResources().getColor(R.color.color_666666));
            text.setBackgroundColor(
                    this.data.get(i).isSelected() ? getResources().getColor(R.color.color_F1F3FF) :
                            getResources().getColor(R.color.color_f2f2f2));
            view.setTag(i);
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    /**
     * Sets only the label text. Selection flags are neither shown nor changed by tapping, though
     * getSelectedData still reports the flags the items arrived with.
     */
    public void initFlowLayout(List<Data> data, int resource, int id, OnDataSelectListener listener) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, resource, null);
            TextView text = view.findViewById(id);
            text.setText(this.data.get(i).getCname());
            view.setTag(i);
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    /**
     * Combines the maxCount limit with the custom layout and colors. Unlike the unlimited variant,
     * it calls no listener on a tap.
     */
    public void initCustomViewFlowLayout(List<Data> data, int resource, int id, int maxCount, OnDataSelectListener listener) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, resource, null);
            TextView text = view.findViewById(id);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            text.setTextColor(
                    this.data.get(i).isSelected() ? getResources().getColor(R.color.color_1B96F8) :
                            getResources().getColor(R.color.color_666666));
            text.setBackgroundColor(
                    this.data.get(i).isSelected() ? getResources().getColor(R.color.color_F1F3FF) :
                            getResources().getColor(R.color.color_f2f2f2));
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Data> selectedDatas = getSelectedData();
                    // As in the other limited variant, this reads the captured parameter list,
                    // which matches this.data index for index at build time.
                    String id = data.get((Integer) v.getTag()).getCid();
                    boolean contain = false;
                    for (int j = 0; j < selectedDatas.size(); j++) {
                        if (selectedDatas.get(j).getCid().equals(id)) {
                            contain = true;
                        }
                    }
                    if (selectedDatas.size() == maxCount && !contain) {
                        ToastUtils.shortToast(mContext, "最多选" + maxCount + "个");
                        return;
                    }

                    Data d = MultipleFlowLayout.this.data.get((Integer) v.getTag());
                    TextView textView = MultipleFlowLayout.this.dataViews.get((Integer) v.getTag());
                    textView.setSelected(!d.isSelected());
                    // colors follow the new state, the flag is toggled afterwards
                    textView.setTextColor(
                            !d.isSelected() ? getResources().getColor(R.color.color_1B96F8) :
                                    getResources().getColor(R.color.color_666666));
                    textView.setBackgroundColor(
                            !d.isSelected() ? getResources().getColor(R.color.color_F1F3FF) :
                                    getResources().getColor(R.color.color_f2f2f2));
                    d.setSelected(!d.isSelected());
                }
            });
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    /**
     * Shows the incoming selection state through the view's selected flag only, with no colors and
     * no click handling.
     */
    public void initCustomViewFlowLayoutNoListener(List<Data> data, int resource, int id) {
        flowLayout.removeAllViewsInLayout();
        dataViews.clear();
        this.data.clear();
        this.data.addAll(data);
        for (int i = 0; i < this.data.size(); i++) {
            View view = View.inflate(mContext, resource, null);
            TextView text = view.findViewById(id);
            text.setText(this.data.get(i).getCname());
            text.setSelected(this.data.get(i).isSelected());
            view.setTag(i);
            dataViews.add(text);
            flowLayout.addView(view);
        }
    }

    public OnDataSelectListener listener;

    /**
     * Stores the listener on the public field; the init methods above take their own listener
     * argument instead of reading this field.
     */
    public void setListener(OnDataSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDataSelectListener {
        void onDataChanged(List<Data> datas, String ids);

        void reset();
    }

    public interface OnDataSelectOneListener {
        void onDataChanged(String name, String ids);

        void reset();
    }

    /**
     * Holds one selectable item. Getters turn a null cid or cname into an empty string, so callers
     * and the join in getSelectedIds never receive null.
     */
    public static class Data {
        private boolean isSelected;
        private String cid;
        private String cname;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getCid() {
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

    /**
     * Gives callers the inner FlowLayout, for example to adjust spacing; adding views to it
     * directly would break the index match with data and dataViews.
     */
    public FlowLayout getFlowLayout() {
        return flowLayout;
    }


    /**
     * Builds ten unselected sample items with cids "0" to "9". Item 2 gets a longer label than the
     * others, so wrapping can be seen.
     */
    public List<Data> getDebugData() {
        List<Data> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Data data = new Data();
            data.setCid(i + "");
            if (i == 0) {
                data.setCname("数据" + i);
            } else if (i == 2) {
                data.setCname("长长数据" + i);
            }else {
                data.setCname("数据" + i);
            }
            data.setSelected(false);
            datas.add(data);
        }
        return datas;
    }

    /**
     * Builds the same ten sample items as getDebugData, with every one selected.
     */
    public List<Data> getDebugTrueData() {
        List<Data> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Data data = new Data();
            data.setCid(i + "");
            if (i == 0) {
                data.setCname("数据" + i);
            } else if (i == 2) {
                data.setCname("长长数据" + i);
            }else {
                data.setCname("数据" + i);
            }
            data.setSelected(true);
            datas.add(data);
        }
        return datas;
    }
}
