/*
 * Binds the views of PrivateChatGuaranteeActivity2's layout into the activity's fields. It also
 * attaches debounced click listeners that forward to the activity's onViewClicked handlers. Each
 * clickable view is also kept in a field of its own, so unbind can detach its listener later. The
 * constructor must run after the layout is set, and unbind may be called only once, since it
 * clears the target and throws on a second call.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class PrivateChatGuaranteeActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; unbind sets it to null, and that null marks the
   * bindings as already cleared.
   */
  private PrivateChatGuaranteeActivity2 target;

  /**
   * This field and the eight below hold only the views that received a click listener, so unbind
   * can detach each one.
   */
  private View backLayoutView;

  private View menu1View;

  private View menu2View;

  private View moneyView;

  private View timeView;

  private View chooseTimeView;

  private View xieyiView;

  private View submitView;

  private View timeTextView;

  @UiThread
  public PrivateChatGuaranteeActivity2_ViewBinding(PrivateChatGuaranteeActivity2 target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateChatGuaranteeActivity2_ViewBinding(final PrivateChatGuaranteeActivity2 target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails with an exception when the id is not in the hierarchy, and the
    // quoted description goes into that error message.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The description names two methods because this single listener calls both onViewClicked
    // overloads.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout', method 'onViewClicked', and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a fast double tap triggers doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler runs first, then the overload that takes the clicked view, on
        // the same click.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.message = Utils.findRequiredView(source, R.id.message, "field 'message'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onViewClicked'");
    // castView checks that the found view is a TextView, failing with the quoted field description
    // if it is not.
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", TextView.class);
    menu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onViewClicked'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", TextView.class);
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money, "field 'money' and method 'onViewClicked'");
    // The money input is an EditText, yet it also routes its clicks to onViewClicked(View), in the
    // same way as the buttons.
    target.money = Utils.castView(view, R.id.money, "field 'money'", EditText.class);
    moneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", LinearLayout.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTime, "field 'chooseTime' and method 'onViewClicked'");
    target.chooseTime = Utils.castView(view, R.id.chooseTime, "field 'chooseTime'", LinearLayout.class);
    chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener here, so it is not kept in a field, and unbind only clears the
    // activity's reference to it.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onViewClicked'");
    target.xieyi = Utils.castView(view, R.id.xieyi, "field 'xieyi'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // time_text gets its own listener even though it shares onViewClicked(View) with the time row,
    // so the handler has to tell the two apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.time_text, "field 'time_text' and method 'onViewClicked'");
    target.time_text = Utils.castView(view, R.id.time_text, "field 'time_text'", TextView.class);
    timeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local variable before the field is cleared, so the clearing
    // below can still reach the activity.
    PrivateChatGuaranteeActivity2 target = this.target;
    // A second unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the layout's views.
    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.parent = null;
    target.message = null;
    target.cardView = null;
    target.menu1 = null;
    target.menu2 = null;
    target.money = null;
    target.time = null;
    target.chooseTime = null;
    target.checkbox = null;
    target.xieyi = null;
    target.submit = null;
    target.content = null;
    target.time_text = null;
    target.head = null;
    target.name = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the target activity, before the kept view reference is dropped.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    moneyView.setOnClickListener(null);
    moneyView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    timeTextView.setOnClickListener(null);
    timeTextView = null;
  }
}
