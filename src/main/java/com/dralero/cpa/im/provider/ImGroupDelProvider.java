/*
 * Registers the group-dissolved message type with Rong IM. It supplies a fixed preview and reuses
 * the friend-request layout, with no binding and no click action.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupDelContent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义发送的消息类型 --- 解散群
 */

@ProviderTag(messageContent = ImGroupDelContent.class)
public class ImGroupDelProvider extends IContainerItemProvider.MessageProvider<ImGroupDelContent> {

    @Override
    public Spannable getContentSummary(ImGroupDelContent customMessage) {
        // Fixed preview text shown in the conversation list for every group-dissolved message.
        return new SpannableString("解散群消息");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Shares the friend-request layout, so the row shows the same static content.
        return LayoutInflater.from(context).inflate(R.layout.item_msg_add_friend, null);
    }

    /**
     * Message fields are not shown, so nothing is bound.
     */
    @Override
    public void bindView(View view, int i, ImGroupDelContent customMessage, UIMessage uiMessage) {

    }

    /**
     * Tapping the message does nothing.
     */
    @Override
    public void onItemClick(View view, int i, ImGroupDelContent customMessage, UIMessage uiMessage) {

    }
}
