/*
 * Builds ViewPager pages from a list. instantiateItem inflates the layout, lets the subclass fill
 * it and adds it to the pager, returning the view itself as the page object; destroyItem removes
 * that view, and isViewFromObject matches by identity.
 */
package com.dralero.common_base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** ViewPager pages made from one layout per item; fillView() fills each page. */
public abstract class ViewPagerViewAdapter<T> extends PagerAdapter {
    private final Context context;
    private final List<T> data;
    private final int layoutId;

    public ViewPagerViewAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutId = layoutId;
    }

    protected abstract void fillView(View item, int position, T data);

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so the page is filled before it joins the container; a fresh view
        // is inflated each time a page comes back into range.
        View item = LayoutInflater.from(context).inflate(layoutId, container, false);
        fillView(item, position, data.get(position));
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem returned the page view itself.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
