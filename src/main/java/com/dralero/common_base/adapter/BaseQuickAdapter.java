package com.dralero.common_base.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralero.common_base.adapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: one item layout (or one per MultiItemEntity type through
 * addItemType), convert() fills a row, optional header views above the rows, item click and
 * long-click listeners, and load-more: when the last row is bound the load-more listener is
 * called once, until loadMoreComplete() (more may come) or loadMoreEnd() (no more until
 * setNewData()).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View type of the single header row. A MultiItemEntity type equal to this value would be
     * built and bound as the header, so item types must differ from it.
     */
    private static final int HEADER_VIEW = 0x00000111;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    /**
     * Never null: the constructor and setNewData both turn null into an empty list.
     */
    protected List<T> mData;
    /**
     * Maps item type to layout id. It stays null until addItemType, and only then does
     * getItemViewType use the items' own types.
     */
    private SparseIntArray layouts;
    /**
     * Every header view goes into this one LinearLayout, so the headers take adapter position 0
     * however many there are.
     */
    private LinearLayout mHeaderLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    /**
     * True while a load-more request is out. No second request is sent until loadMoreComplete,
     * loadMoreEnd or setNewData clears it.
     */
    private boolean loading;
    private boolean loadMoreEnd;
    /**
     * Main-looper handler, so the load-more listener runs after the current bind pass rather than
     * inside it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The list itself (not a copy): changes show after a notify call. */
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // Takes a data position (without the header). Out-of-range positions give null instead of
        // throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (kept, not copied) and re-opens load-more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        if (start == 0) {
            // the list may have been emptied without a notify (callers clear getData() first)
            notifyDataSetChanged();
        } else {
            // Adapter positions are data positions shifted by the header row. With a header, data
            // row 3 is adapter position 4.
            notifyItemRangeInserted(start + getHeaderLayoutCount(), data.size());
        }
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        // Rows after the removed one are rebound so their positions stay current.
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
    }

    /** Rows whose MultiItemEntity type is type use layoutResId. */
    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    public void addHeaderView(View header) {
        boolean first = mHeaderLayout == null;
        if (first) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        // Only the first header adds an adapter row. Later headers join the same LinearLayout,
        // which already sits at position 0.
        if (first) {
            notifyItemInserted(0);
        }
    }

    public int getHeaderLayoutCount() {
        // 0 or 1, since all headers share one row.
        return mHeaderLayout == null ? 0 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /** The view with viewId in the row at position, or null when that row isn't laid out. */
    public View getViewByPosition(int position, int viewId) {
        // mRecyclerView is set only in onAttachedToRecyclerView. Until then this always returns
        // null.
        RecyclerView.ViewHolder holder = mRecyclerView == null ? null
                : mRecyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /** Turns load-more on; listener is called when the last row is bound. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnable = true;
        loading = false;
    }

    /** As setOnLoadMoreListener(listener), for the rows of recyclerView. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    /** Turns load-more off while every row fits on screen (on again once the rows overflow it). */
    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        setEnableLoadMore(false);
        if (recyclerView == null) {
            return;
        }
        // Posted so the check runs after the RecyclerView has laid out the current rows.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linear = (LinearLayoutManager) manager;
                    // Fully visible first and last rows mean the list cannot scroll. Position 0 is
                    // the header row when there is one.
                    boolean allVisible = linear.findFirstCompletelyVisibleItemPosition() <= 0
                            && linear.findLastCompletelyVisibleItemPosition() >= getItemCount() - 1;
                    setEnableLoadMore(!allVisible);
                }
            }
        });
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
    }

    /** This page is in; the next bind of the last row may load more. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** No more pages until setNewData(). */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages until setNewData(); gone only mattered for the library's footer view. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnd = true;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        // Only data rows get here. Without addItemType, every row is type 0 and uses mLayoutResId.
        T item = mData.get(position - getHeaderLayoutCount());
        if (layouts != null && item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == HEADER_VIEW && mHeaderLayout != null) {
            // A view can have only one parent, so the shared header layout is taken from its old
            // parent before a new holder wraps it.
            ViewGroup old = (ViewGroup) mHeaderLayout.getParent();
            if (old != null) {
                old.removeView(mHeaderLayout);
            }
            return createBaseViewHolder(mHeaderLayout);
        }
        // A type with no addItemType entry falls back to the constructor's layout.
        int layout = layouts != null ? layouts.get(viewType, mLayoutResId) : mLayoutResId;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        final K holder = createBaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners get data positions. NO_POSITION (-1) minus the header count stays
                // negative, so a tap on a row being removed is dropped.
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                // False when nothing handled it, so the long press is not consumed.
                return onItemLongClickListener != null && position >= 0
                        && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The cast is unchecked. A subclass whose K is not BaseViewHolder itself has to override
        // this.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // The header holder has nothing to bind; its views are added directly to the header
        // layout.
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        int index = position - getHeaderLayoutCount();
        convert(holder, mData.get(index));
        // Binding the last data row triggers load-more. With 10 rows, that is index 9.
        if (index == mData.size() - 1) {
            autoLoadMore();
        }
    }

    private void autoLoadMore() {
        if (loadMoreListener == null || !loadMoreEnable || loading || loadMoreEnd || mData.isEmpty()) {
            return;
        }
        // Set before posting, so further binds of the last row send no second request until the
        // answer comes.
        loading = true;
        // Not during the bind pass: the listener usually changes the list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener may have been set to null since the post.
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }
}
