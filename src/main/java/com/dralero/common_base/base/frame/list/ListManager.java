package com.dralero.common_base.base.frame.list;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.R;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The paged list behind most screens. init(root) finds in root the RecyclerView R.id.recyclerView,
 * the SmartRefreshLayout R.id.smartRefresh (pull to refresh: page 1 again) and, if there is one,
 * the MultipleStatusView R.id.multipleStatusView (empty state). Rows come from the IListAdapter.
 * Page numbers start at 1: setData replaces the rows on page 1 and appends them on later pages
 * (nextPage() moves on, resetPage() goes back); load-more is the adapter's (see BaseQuickAdapter).
 */
public class ListManager<T> {
    private final IListAdapter<? super T> listAdapter;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SmartRefreshLayout smartRefresh;
    private MultipleStatusView statusView;
    private int page = 1;
    /** The page's own load-more (its adapter's), if it set one; more: a next page was asked. */
    private BaseQuickAdapter.RequestLoadMoreListener loadMore;
    private boolean more;

    public ListManager(IListAdapter<? super T> listAdapter) {
        this.listAdapter = listAdapter;
        adapter = createAdapter();
    }

    /**
     * Sets up the list in root's R.id.recyclerView with the empty state, pull to refresh (page 1)
     * and pull up for the next page.
     */
    public void init(View root) {
        smartRefresh = root.findViewById(R.id.smartRefresh);
        statusView = root.findViewById(R.id.multipleStatusView);
        setUp(root.<RecyclerView>findViewById(R.id.recyclerView));
        if (smartRefresh != null) {
            smartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    resetPage();
                    listAdapter.request(page);
                }
            });
            smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    if (loadMore != null) {
                        loadMore.onLoadMoreRequested();
                    } else {
                        listAdapter.request(nextPage());
                    }
                }
            });
        }
        attach(root.getContext());
    }

    /** Sets up a second list in the given RecyclerView: rows only, no refresh or empty state. */
    public void init3(View root, RecyclerView recyclerView) {
        setUp(recyclerView);
        attach(root.getContext());
    }

    private void setUp(RecyclerView view) {
        if (view == null) {
            throw new IllegalStateException("ListManager: the layout has no RecyclerView R.id.recyclerView");
        }
        recyclerView = view;
        layoutManager = listAdapter.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = view.getLayoutManager() != null ? view.getLayoutManager() : new LinearLayoutManager(view.getContext());
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private BaseQuickAdapter<T, BaseViewHolder> createAdapter() {
        final boolean mute = listAdapter.isMuteAdapter();
        BaseQuickAdapter<T, BaseViewHolder> quickAdapter = new BaseQuickAdapter<T, BaseViewHolder>(mute ? 0 : listAdapter.getItemLayoutId()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                if (mute) {
                    listAdapter.fillMuteView(helper, item);
                } else {
                    listAdapter.fillView(helper, item);
                }
            }

            @Override
            public void setOnLoadMoreListener(final RequestLoadMoreListener listener) {
                loadMore = new RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        more = true;
                        listener.onLoadMoreRequested();
                    }
                };
                super.setOnLoadMoreListener(loadMore);
            }

            {
                if (mute) {
                    int[] types = listAdapter.getMuteTypes();
                    int[] layouts = listAdapter.getMuteLayouts();
                    for (int i = 0; i < types.length && i < layouts.length; i++) {
                        addItemType(types[i], layouts[i]);
                    }
                }
            }
        };
        return quickAdapter;
    }

    /** Tells the IListAdapter its screen and, when that screen is destroyed, that it is gone. */
    private void attach(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof AppCompatActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        listAdapter.attachActivity(activity);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    listAdapter.dettachActivity();
                }
            }
        });
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    /** The pull-to-refresh layout (null if the layout has none). */
    public SmartRefreshLayout getSmartRefresh() {
        return smartRefresh;
    }

    /** The list's LayoutManager, from IListAdapter.getLayoutManager(). */
    public RecyclerView.LayoutManager getListManager() {
        return layoutManager;
    }

    /** Back to page 1 (the next setData replaces the rows). */
    public void resetPage() {
        page = 1;
        more = false;
    }

    /** Moves on to the next page and returns its number. */
    public int nextPage() {
        return ++page;
    }

    /**
     * Rows of the current page: page 1 replaces the list (kept, not copied). A next page (after
     * nextPage() or the adapter's load-more) adds the rows not shown yet, or, if it holds every
     * shown row, is the page's whole list and replaces them; without new rows it ends load-more.
     * An empty list shows the empty state.
     */
    public void setData(List<T> data) {
        List<T> rows = data == null ? new ArrayList<T>() : data;
        boolean next = (page > 1 || more) && !adapter.getData().isEmpty();
        more = false;
        List<T> added = new ArrayList<>();
        if (next) {
            Gson gson = new Gson();
            Set<String> shown = new HashSet<>();
            for (T row : adapter.getData()) {
                shown.add(gson.toJson(row));
            }
            for (T row : rows) {
                if (!shown.contains(gson.toJson(row))) {
                    added.add(row);
                }
            }
        }
        if (!next || rows.size() - added.size() >= adapter.getData().size()) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(added);
        }
        if (next && added.isEmpty()) {
            adapter.loadMoreEnd();
        } else if (next) {
            adapter.loadMoreComplete();
        }
        if (adapter.getData().isEmpty()) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    public void removeItem(int position) {
        adapter.remove(position);
        if (adapter.getData().isEmpty()) {
            showEmpty();
        }
    }

    /** Ends the pull-to-refresh and a running load-more (call when a request is answered). */
    public void releaseRefresh() {
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
        adapter.loadMoreComplete();
    }

    public void showLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    /** Ends the loading state and the refresh spinners. */
    public void hideLoading() {
        if (statusView != null && statusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
            statusView.showContent();
        }
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }

    public void showEmpty() {
        if (statusView != null) {
            statusView.showEmpty();
        }
    }

    /** Shows the rows instead of the empty state; with no rows the empty state stays. */
    public void hideEmpty() {
        if (statusView != null && !adapter.getData().isEmpty()) {
            statusView.showContent();
        }
    }
}
