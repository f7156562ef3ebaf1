/*
 * Connects GroupBoardCreateNormalFragment to its layout: the constructor finds each required view
 * in the inflated source view, stores it in the fragment's fields and sends clicks on the three
 * buttons to onViewClicked through debouncing listeners. unbind reverses this and may run only
 * once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.dralero.cpa.R;

public class GroupBoardCreateNormalFragment_ViewBinding implements Unbinder {
  private GroupBoardCreateNormalFragment target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewConfirm;

  private View viewOnlyPublish;

  private View viewPublishNeedConfirm;

  public GroupBoardCreateNormalFragment_ViewBinding(final GroupBoardCreateNormalFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.input_notice = Utils.findRequiredViewAsType(source, R.id.input_notice, "field 'input_notice'", EditText.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    // confirm is both a field and a click target, so the one view is looked up once, then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", RoundTextView.class);
    viewConfirm = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, limiting double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.only_publish, "method 'onViewClicked'");
    viewOnlyPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_need_other_user_confirm, "method 'onViewClicked'");
    viewPublishNeedConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupBoardCreateNormalFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.input_notice = null;
    target.img = null;
    target.img2 = null;
    target.confirm = null;

    // Removing the listeners stops these views from holding references back to the fragment.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewOnlyPublish.setOnClickListener(null);
    viewOnlyPublish = null;
    viewPublishNeedConfirm.setOnClickListener(null);
    viewPublishNeedConfirm = null;
  }
}
