/*
 * Registers the friend-request message type with Rong IM. It supplies a fixed conversation preview
 * and inflates a static layout, with no data binding and no click action.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImFriendAddContent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义发送的消息类型 --- 加好友提醒消息
 */

@ProviderTag(messageContent = ImFriendAddContent.class)
public class ImFriendAddProvider extends IContainerItemProvider.MessageProvider<ImFriendAddContent> {

    @Override
    public Spannable getContentSummary(ImFriendAddContent customMessage) {
        // This text appears as the preview in the conversation list for every friend-request
        // message.
        return new SpannableString("好友申请消息");
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflates a static layout that bindView never fills, so every such message looks the
        // same.
        return LayoutInflater.from(context).inflate(R.layout.item_msg_add_friend, null);
    }

    /**
     * Left empty because the inflated layout takes no values from the message.
     */
    @Override
    public void bindView(View view, int i, ImFriendAddContent customMessage, UIMessage uiMessage) {

    }

    /**
     * Tapping the message does nothing.
     */
    @Override
    public void onItemClick(View view, int i, ImFriendAddContent customMessage, UIMessage uiMessage) {

    }
}
