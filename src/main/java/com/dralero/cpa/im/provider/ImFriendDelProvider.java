/*
 * Registers the friend-deletion message type with Rong IM. It reuses the friend-request layout and
 * supplies a fixed preview text; binding and clicks do nothing.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImFriendDeleteContent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义发送的消息类型 --- 删除好友
 */

@ProviderTag(messageContent = ImFriendDeleteContent.class)
public class ImFriendDelProvider extends IContainerItemProvider.MessageProvider<ImFriendDeleteContent> {

    @Override
    public Spannable getContentSummary(ImFriendDeleteContent customMessage) {
        // Fixed preview text shown in the conversation list for every friend-deletion message.
        return new SpannableString("删除好友消息");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Uses the same layout as the friend-request provider, so both message types look alike in
        // the chat.
        return LayoutInflater.from(context).inflate(R.layout.item_msg_add_friend, null);
    }

    /**
     * Nothing from the message content is shown, so this stays empty.
     */
    @Override
    public void bindView(View view, int i, ImFriendDeleteContent customMessage, UIMessage uiMessage) {

    }

    /**
     * Tapping the message does nothing.
     */
    @Override
    public void onItemClick(View view, int i, ImFriendDeleteContent customMessage, UIMessage uiMessage) {

    }
}
