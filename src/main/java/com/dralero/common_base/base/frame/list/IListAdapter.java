package com.dralero.common_base.base.frame.list;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.adapter.BaseViewHolder;

/** What a screen tells its ListManager: how to load a page and how to show the rows. */
public interface IListAdapter<T> {

    /** Loads page (1 = first) and hands the rows to ListManager.setData; a list filled otherwise may leave it out. */
    default void request(int page) {
    }

    /** null (the default): the RecyclerView keeps its own LayoutManager, else a vertical list. */
    default RecyclerView.LayoutManager getLayoutManager() {
        return null;
    }

    /** Row layout when isMuteAdapter() is false. */
    int getItemLayoutId();

    /**
     * Fills a row when isMuteAdapter() is false.
     */
    void fillView(BaseViewHolder holder, T item);

    /** True: rows are MultiItemEntity and getMuteTypes()[i] uses getMuteLayouts()[i], filled by fillMuteView. */
    boolean isMuteAdapter();

    /**
     * Paired by index with getMuteLayouts(). Entries past the shorter array's length are ignored.
     */
    int[] getMuteTypes();

    int[] getMuteLayouts();

    void fillMuteView(BaseViewHolder holder, T item);

    /** The list's screen was found (called from ListManager.init). */
    void attachActivity(AppCompatActivity activity);

    /** The list's screen is destroyed. */
    void dettachActivity();
}
