/*
 * Connects GroupControlChatActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's matching field, and attaches debouncing click listeners that forward
 * to the activity's onViewClicked methods. The seven clickable views are also kept in private
 * fields so that unbind can detach their listeners. unbind clears the activity's view fields and
 * the listeners, and it may run only once per binding.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;
import com.dralero.cpa.utils.KeyboardLayout;

public class GroupControlChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private GroupControlChatActivity target;

  /**
   * Keeps the back area so unbind can remove its listener; the other view fields below do the same
   * for their buttons.
   */
  private View viewBackLayout;

  private View viewVoice;

  private View viewEmoji;

  private View viewMore;

  private View viewSendMsg;

  private View viewSendPic;

  private View viewSendFile;

  @UiThread
  public GroupControlChatActivity_ViewBinding(GroupControlChatActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupControlChatActivity_ViewBinding(final GroupControlChatActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // One lookup serves both the field and the click handler; the view is then cast for the field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    viewBackLayout = view;
    // The back area calls the no-argument onViewClicked, which goes back;
    // DebouncingOnClickListener drops repeated clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.rightWithIcon1 = Utils.findRequiredViewAsType(source, R.id.rightWithIcon1, "field 'rightWithIcon1'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    viewVoice = view;
    // The other clickable views call onViewClicked(View) with the clicked view, so the activity
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // inputMsg is bound only as a field, with no click handler.
    target.inputMsg = Utils.findRequiredViewAsType(source, R.id.input_msg, "field 'inputMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onViewClicked'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
    viewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'onViewClicked'");
    target.sendMsg = Utils.castView(view, R.id.send_msg, "field 'sendMsg'", TextView.class);
    viewSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_pic, "field 'sendPic' and method 'onViewClicked'");
    target.sendPic = Utils.castView(view, R.id.send_pic, "field 'sendPic'", TextView.class);
    viewSendPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_file, "field 'sendFile' and method 'onViewClicked'");
    target.sendFile = Utils.castView(view, R.id.send_file, "field 'sendFile'", TextView.class);
    viewSendFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moreToolsLl = Utils.findRequiredViewAsType(source, R.id.more_tools_ll, "field 'moreToolsLl'", LinearLayout.class);
    target.msgInput = Utils.findRequiredViewAsType(source, R.id.msg_input, "field 'msgInput'", LinearLayout.class);
    target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", KeyboardLayout.class);
    target.groupListRec = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupListRec'", RecyclerView.class);
    target.groupListParent = Utils.findRequiredViewAsType(source, R.id.group_list_parent, "field 'groupListParent'", HorizontalScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupControlChatActivity target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbind.
    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.rightWithIcon1 = null;
    target.bg = null;
    target.bottomLineView = null;
    target.parent = null;
    target.voice = null;
    target.inputMsg = null;
    target.emoji = null;
    target.more = null;
    target.sendMsg = null;
    target.sendPic = null;
    target.sendFile = null;
    target.moreToolsLl = null;
    target.msgInput = null;
    target.keyboard_layout = null;
    target.groupListRec = null;
    target.groupListParent = null;
    target.recyclerView = null;

    // The listeners capture the activity, so they are removed from the stored views before those
    // references are dropped.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewEmoji.setOnClickListener(null);
    viewEmoji = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewSendMsg.setOnClickListener(null);
    viewSendMsg = null;
    viewSendPic.setOnClickListener(null);
    viewSendPic = null;
    viewSendFile.setOnClickListener(null);
    viewSendFile = null;
  }
}
