/*
 * Shows group setting change notices as rows with no portrait: newView inflates the row and keeps
 * its message TextView in a ViewHolder on the view tag, and bindView copies the content's message
 * into it. Taps and long presses do nothing, and the list summary is a fixed string.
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
import com.dralero.cpa.im.content.ImGroupSetupNotifyContent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * centerInHorizontal and showPortrait false make the row render like a centered notice;
 * showSummaryWithName false keeps the sender name out of the conversation-list summary.
 */
@ProviderTag(messageContent = ImGroupSetupNotifyContent.class, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class ImGroupSetupNotifyProvider extends IContainerItemProvider.MessageProvider<ImGroupSetupNotifyContent> {

  @Override
  public void bindView(View view, int i, ImGroupSetupNotifyContent content, UIMessage uiMessage) {
    // The holder is read from the tag set in newView, so the text view is not looked up again on
    // each bind.
    ViewHolder viewHolder = (ViewHolder) view.getTag();
    String msg = content.getMsg();
    viewHolder.msg.setText(msg);
  }

  @Override
  public Spannable getContentSummary(ImGroupSetupNotifyContent imGroupSetupNotifyContent) {
    return new SpannableString("群设置消息");
  }

  @Override
  public View newView(Context context, ViewGroup viewGroup) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_msg_group_setup_notify, null);
    ViewHolder viewHolder = new ViewHolder();
    viewHolder.msg = view.findViewById(R.id.msg);
    // Without this tag, the cast in bindView would yield null.
    view.setTag(viewHolder);
    return view;
  }

  @Override
  public void onItemClick(View view, int i, ImGroupSetupNotifyContent imGroupSetupNotifyContent, UIMessage uiMessage) {

  }

  @Override
  public void onItemLongClick(View view, int i, ImGroupSetupNotifyContent imGroupSetupNotifyContent, UIMessage uiMessage) {

  }

  class ViewHolder {
    private TextView msg;
  }
}
