// Stand-in for the IM SDK's kit (io.rong.imkit.widget.adapter): the conversation list's adapter.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.ViewIds;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * Each row shows its message through the provider registered for the content's type
 * (RongIM.registerMessageTemplate): newView once per row view, bindView per position, and the
 * provider's onItemClick / onItemLongClick on the row's content (the frame rc_content that
 * holds the provider's view).
 */
public class MessageListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIMessage> items = new ArrayList<>();
    private final List<IContainerItemProvider.MessageProvider> typeProviders;

    public MessageListAdapter(Context context) {
        mContext = context;
        typeProviders = RongIM.getInstance().getMessageProviders();
    }

    public void add(UIMessage message) {
        items.add(message);
    }

    public void add(UIMessage message, int position) {
        items.add(position, message);
    }

    public void addCollection(Collection<UIMessage> messages) {
        items.addAll(messages);
    }

    public void remove(int position) {
        items.remove(position);
    }

    public void removeAll() {
        items.clear();
    }

    /** Position of the row showing messageId, or -1. */
    public int findPosition(int messageId) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    /** The messages whose rows are checked (multi-select). */
    public List<Message> getCheckedMessage() {
        List<Message> list = new ArrayList<>();
        for (UIMessage m : items) {
            if (m.isChecked()) {
                list.add(m.getMessage());
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        UIMessage m = getItem(position);
        return m == null ? -1 : m.getMessageId();
    }

    /** The provider that shows this row. */
    public IContainerItemProvider.MessageProvider getProvider(UIMessage message) {
        Class<?> type = message.getContent() == null ? null : message.getContent().getClass();
        return RongIM.getInstance().getMessageTemplate(type);
    }

    @Override
    public int getViewTypeCount() {
        return typeProviders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        IContainerItemProvider.MessageProvider p = getProvider(items.get(position));
        int i = typeProviders.indexOf(p);
        if (i >= 0) {
            return i;
        }
        return p.getClass().getAnnotation(ProviderTag.class) == null ? typeProviders.size() : IGNORE_ITEM_VIEW_TYPE;
    }

    private static class Row {
        IContainerItemProvider.MessageProvider provider;
        LinearLayout line;
        FrameLayout bubble;
        View content;
        TextView warning;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = items.get(position);
        IContainerItemProvider.MessageProvider provider = getProvider(message);
        Row row = convertView == null ? null : (Row) convertView.getTag();
        if (row == null || row.provider != provider) {
            convertView = newView(parent, provider, row = new Row());
        }
        bindView(convertView, position, message);
        return convertView;
    }

    private View newView(ViewGroup parent, IContainerItemProvider.MessageProvider provider, Row row) {
        Context context = parent.getContext();
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        row.provider = provider;
        row.line = new LinearLayout(context);
        row.line.setOrientation(LinearLayout.HORIZONTAL);
        row.line.setPadding(pad * 2, pad, pad * 2, pad);
        row.warning = new TextView(context);
        row.warning.setText("!");
        row.warning.setTextColor(0xFFFF3B30);
        row.warning.setPadding(pad, 0, pad, 0);
        row.line.addView(row.warning);
        row.bubble = new FrameLayout(context);
        row.bubble.setId(ViewIds.id(context, "rc_content"));
        row.content = provider.newView(context, row.bubble);
        row.bubble.addView(row.content);
        row.line.addView(row.bubble);
        row.line.setTag(row);
        return row.line;
    }

    /** Fills a row: alignment by direction (or centred), the failed-send mark, then the provider's bindView. */
    @SuppressWarnings("unchecked")
    protected void bindView(View v, final int position, final UIMessage data) {
        final Row row = (Row) v.getTag();
        // Only centerInHorizontal, hide and showWarning are read from the tag; showPortrait is
        // never applied, so no row shows a portrait or sender name, unlike the kit, which shows
        // the sender's portrait beside rows whose provider asks for it.
        ProviderTag tag = row.provider.getClass().getAnnotation(ProviderTag.class);
        boolean center = tag != null && tag.centerInHorizontal();
        boolean hide = tag != null && tag.hide();
        row.line.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (center) {
            row.line.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            row.line.setGravity(Gravity.END);
        } else {
            row.line.setGravity(Gravity.START);
        }
        boolean failed = data.getSentStatus() == Message.SentStatus.FAILED && (tag == null || tag.showWarning());
        row.warning.setVisibility(failed ? View.VISIBLE : View.GONE);
        row.bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row.provider.onItemClick(row.content, position, data.getContent(), data);
            }
        });
        row.bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                row.provider.onItemLongClick(row.content, position, data.getContent(), data);
                return true;
            }
        });
        row.provider.bindView(row.content, position, data);
    }
}
