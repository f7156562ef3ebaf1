/*
 * Renders group-exit message content in the RongIM chat view by inflating a fixed row layout,
 * while the conversation list gets a constant summary string; taps and binding do nothing, so
 * every such message shows the same unchanged row.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupExitContent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The annotation ties this provider to the content class, so the kit routes only messages of that
 * type here.
 */
@ProviderTag(messageContent = ImGroupExitContent.class)
public class ImGroupExitProvider extends IContainerItemProvider.MessageProvider<ImGroupExitContent> {
    @Override
    public Spannable getContentSummary(ImGroupExitContent imGroupExitContent) {
        return new SpannableString("退群消息");
    }

    @Override
    public void onItemClick(View view, int i, ImGroupExitContent imGroupExitContent, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_add_friend, null);
        return view;
    }

    /**
     * Nothing is copied from the content into the row, so the inflated layout appears exactly as
     * defined.
     */
    @Override
    public void bindView(View view, int i, ImGroupExitContent imGroupExitContent, UIMessage uiMessage) {

    }
}
