/*
 * Binds a list to RecyclerView rows. onCreateViewHolder inflates mLayoutId for every view type and
 * attaches the click listeners to the row, getItemViewType asks the subclass through getViewType,
 * and onBindViewHolder hands each row's item and position to fillItem. The listeners read the
 * holder's current adapter position at click time, so rows moved or removed since binding report
 * where they are now.
 */
package com.dralero.common_base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple RecyclerView adapter: every row inflates the one layout and fillItem() fills it; the list
 * given is kept (not copied), so changing it and notifying changes the rows. Item click and
 * long-click listeners get the holder, the row view and the position.
 */
public abstract class RBaseAdapter<T> extends RecyclerView.Adapter<RViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(RViewHolder holder, View v, int position);
    }

    public interface onItemLongClickListener {
        boolean onItemLongClick(RViewHolder holder, View v, int position);
    }

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mData;
    private OnItemClickListener<T> onItemClickListener;
    private onItemLongClickListener onItemLongClickListener;

    public RBaseAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        mLayoutId = layoutId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void fillItem(RViewHolder holder, T item, int position);

    /** View type of a row (all types use the adapter's layout). */
    protected abstract int getViewType(T item, int position);

    public T getItemData(int position) {
        // There is no range check here, so a position outside the list throws from List.get.
        return mData.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only uses the subclass's type to pool holders; onCreateViewHolder ignores
        // viewType, so every type inflates the same layout.
        return getViewType(mData.get(position), position);
    }

    @NonNull
    @Override
    public RViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final RViewHolder holder = new RViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is being removed or a full data change is not yet laid
                // out; the click is dropped then.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(holder, v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returning false when no listener consumes the long press lets the row fall back
                // to its normal handling; the short-circuit skips the listener for stale rows.
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(holder, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RViewHolder holder, int position) {
        fillItem(holder, mData.get(position), position);
    }
}
