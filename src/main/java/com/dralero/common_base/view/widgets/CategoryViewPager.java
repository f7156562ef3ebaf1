package com.dralero.common_base.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of category menu items (icon above name), setOnePageSize items per page in rows of
 * setCollCount. A tap reports the item's id, name and index in the data list. Its height wraps
 * the pages' height unless fixed by the layout.
 */
public class CategoryViewPager extends ViewPager {

    private int onePageSize = 8;
    private int collCount = 4;
    private final List<Item> data = new ArrayList<>();
    private OnMenuClickListener listener;

    public CategoryViewPager(Context context) {
        super(context);
    }

    public CategoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnePageSize(int onePageSize) {
        this.onePageSize = Math.max(1, onePageSize);
    }

    public void setCollCount(int collCount) {
        this.collCount = Math.max(1, collCount);
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<Item> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        setAdapter(new PageAdapter());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // the first pass lets ViewPager create its pages, then they are measured for height
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            height += getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View createPage(int page) {
        LinearLayout pageView = new LinearLayout(getContext());
        pageView.setOrientation(LinearLayout.VERTICAL);
        int start = page * onePageSize;
        // Every page gets as many rows as a full page, so all pages are equally tall.
        int rows = (Math.min(onePageSize, data.size()) + collCount - 1) / collCount;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < collCount; c++) {
                int index = start + r * collCount + c;
                boolean real = index < data.size() && index < start + onePageSize;
                View cell = createCell(real ? data.get(index) : null, index);
                if (!real) {
                    cell.setVisibility(INVISIBLE);
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            pageView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return pageView;
    }

    private View createCell(final Item item, final int index) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(8), 0, dp(8));
        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        iconParams.bottomMargin = dp(4);
        cell.addView(icon, iconParams);
        TextView name = new TextView(getContext());
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (item == null) {
            return cell;
        }
        name.setText(item.getName());
        if (!TextUtils.isEmpty(item.getIcon())) {
            Glide.with(icon).load(item.getIcon()).into(icon);
        } else if (item.getIconRes() > 0) {
            icon.setImageResource(item.getIconRes());
        } else {
            // no icon: the item shows its name only
            icon.setVisibility(GONE);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnMenuClick(item.getId(), item.getName(), index);
                }
            }
        });
        return cell;
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (data.size() + onePageSize - 1) / onePageSize;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = createPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * A menu entry: id, icon url (may be ""), name and a drawable id used when there is no url
     * (-1 for none).
     */
    public static class Item {
        private final String id;
        private final String icon;
        private final String name;
        private final int iconRes;

        public Item(String id, String icon, String name, int iconRes) {
            this.id = id;
            this.icon = icon;
            this.name = name;
            this.iconRes = iconRes;
        }

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    public interface OnMenuClickListener {
        void OnMenuClick(String id, String title, int position);
    }
}
