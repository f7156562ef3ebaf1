/*
 * Binds views from an inflated chat layout into the fragment's fields and sends clicks from six
 * controls to the fragment's single onViewClicked handler. The constructor looks up each view by
 * id in source and keeps each clickable view in its own field so its listener can be removed
 * later. unbind reverses the work: it clears the fragment's view fields and detaches every
 * listener. It may run only once per binding.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.utils.KeyboardLayout;

public class TabGroupChat1Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here is how a second unbind is detected.
   */
  private TabGroupChat1Fragment target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners after the fragment's
   * own fields have been nulled.
   */
  private View voiceClick;
  private View emojiClick;
  private View moreClick;
  private View sendPicClick;
  private View sendFileClick;
  private View sendMsgClick;

  public TabGroupChat1Fragment_ViewBinding(TabGroupChat1Fragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView; the description
    // string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    View view;
    // The view is looked up once and then cast, so the same lookup fills the field and receives
    // the listener; the description names both so a missing view points at each use.
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceClick = view;
    // The debouncing listener filters out rapid repeat taps so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six controls share this handler, so the fragment must tell them apart by the id of
        // p0.
        target.onViewClicked(p0);
      }
    });
    target.inputMsg = Utils.findRequiredViewAsType(source, R.id.input_msg, "field 'inputMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onViewClicked'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
    emojiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_pic, "field 'sendPic' and method 'onViewClicked'");
    target.sendPic = Utils.castView(view, R.id.send_pic, "field 'sendPic'", TextView.class);
    sendPicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_file, "field 'sendFile' and method 'onViewClicked'");
    target.sendFile = Utils.castView(view, R.id.send_file, "field 'sendFile'", TextView.class);
    sendFileClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two containers and keyboard_layout below are bound as fields only and get no click
    // listener.
    target.moreToolsLl = Utils.findRequiredViewAsType(source, R.id.more_tools_ll, "field 'moreToolsLl'", LinearLayout.class);
    target.msgInput = Utils.findRequiredViewAsType(source, R.id.msg_input, "field 'msgInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'onViewClicked'");
    target.sendMsg = Utils.castView(view, R.id.send_msg, "field 'sendMsg'", TextView.class);
    sendMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", KeyboardLayout.class);
  }

  @Override
  public void unbind() {
    TabGroupChat1Fragment target = this.target;
    // A second call fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later step throws, this binding already counts as released.
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.smartRefresh = null;
    target.voice = null;
    target.inputMsg = null;
    target.emoji = null;
    target.more = null;
    target.sendPic = null;
    target.sendFile = null;
    target.moreToolsLl = null;
    target.msgInput = null;
    target.sendMsg = null;
    target.keyboard_layout = null;

    // The anonymous listeners capture the fragment, so leaving them attached would keep it
    // reachable from views that outlive it.
    voiceClick.setOnClickListener(null);
    voiceClick = null;
    emojiClick.setOnClickListener(null);
    emojiClick = null;
    moreClick.setOnClickListener(null);
    moreClick = null;
    sendPicClick.setOnClickListener(null);
    sendPicClick = null;
    sendFileClick.setOnClickListener(null);
    sendFileClick = null;
    sendMsgClick.setOnClickListener(null);
    sendMsgClick = null;
  }
}
