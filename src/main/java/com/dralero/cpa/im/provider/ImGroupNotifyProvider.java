/*
 * Displays group announcement messages: newView inflates the row and caches its text view in a
 * ViewHolder stored as the view tag, bindView reads that holder back to show the announcement
 * text, and a tap opens the announcement detail screen with the group id, announcement id and
 * text. The list summary is fixed text.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupNotifyContent;
import com.dralero.cpa.ui.activity.PrivateChatGroupNotifyDetailActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = ImGroupNotifyContent.class)
public class ImGroupNotifyProvider extends IContainerItemProvider.MessageProvider<ImGroupNotifyContent> {

    @Override
    public void bindView(View view, int i, ImGroupNotifyContent content, UIMessage uiMessage) {
        // Reuses the holder that newView stored as the tag, avoiding a findViewById on each bind;
        // this works only for views created by newView.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String notifyContent = content.getNotifyContent();
        viewHolder.content.setText(notifyContent);
    }

    @Override
    public Spannable getContentSummary(ImGroupNotifyContent imGroupNotifyContent) {
        return new SpannableString("群公告");
    }

    @Override
    public void onItemClick(View view, int i, ImGroupNotifyContent imGroupNotifyContent, UIMessage uiMessage) {
        // The tap forwards the content's group id, announcement id and text unchanged to the
        // detail screen.
        String notifyGroupId = imGroupNotifyContent.getNotifyGroupId();
        String notifyId = imGroupNotifyContent.getNotifyId();
        String notifyContent = imGroupNotifyContent.getNotifyContent();
        PrivateChatGroupNotifyDetailActivity.start(notifyGroupId, notifyId, notifyContent);
    }

    /**
     * Long presses are consumed with no action.
     */
    @Override
    public void onItemLongClick(View view, int i, ImGroupNotifyContent imGroupNotifyContent, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_group_notify, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.content = view.findViewById(R.id.content);
        // bindView depends on this tag being set before any bind.
        view.setTag(viewHolder);
        return view;
    }

    class ViewHolder {
        private TextView content;
    }
}
