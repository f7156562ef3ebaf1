/*
 * Registers the group-join-approval message type with Rong IM. It supplies a fixed preview and
 * reuses the friend-request layout, with no binding and no click action.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupAddContent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义发送的消息类型 --- 同意加群
 */

@ProviderTag(messageContent = ImGroupAddContent.class)
public class ImGroupAddProvider extends IContainerItemProvider.MessageProvider<ImGroupAddContent> {

    @Override
    public Spannable getContentSummary(ImGroupAddContent customMessage) {
        // Fixed preview text shown in the conversation list for every group-join approval.
        return new SpannableString("同意加群消息");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Shares the friend-request layout, so the row shows the same static content.
        return LayoutInflater.from(context).inflate(R.layout.item_msg_add_friend, null);
    }

    /**
     * The message fields are not displayed, so nothing is bound.
     */
    @Override
    public void bindView(View view, int i, ImGroupAddContent customMessage, UIMessage uiMessage) {

    }

    /**
     * Tapping the message does nothing.
     */
    @Override
    public void onItemClick(View view, int i, ImGroupAddContent customMessage, UIMessage uiMessage) {

    }
}
