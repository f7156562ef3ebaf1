/*
 * Binds the activity's views by id and wires the back and search views to onViewClicked, then
 * undoes all of it in unbind. The one-argument constructor uses the window's decor view as the
 * root to search. The two-argument constructor assigns each field, throwing if a required view is
 * missing, and keeps the two clickable views so their listeners can be cleared later. unbind may
 * run once; a second call throws because target is already null.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.RightBar;
import com.dralero.cpa.R;

public class AddGrantedCountActivity_ViewBinding implements Unbinder {
  private AddGrantedCountActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View backLayoutView;

  private View searchView;

  @UiThread
  public AddGrantedCountActivity_ViewBinding(AddGrantedCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGrantedCountActivity_ViewBinding(final AddGrantedCountActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    View view;
    // The description names the field and method and appears in the error if the view is absent.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps; both listeners call the same
    // onViewClicked, which switches on the clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rightBar = Utils.findRequiredViewAsType(source, R.id.rightBar, "field 'rightBar'", RightBar.class);
    target.letter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letter'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
  }

  @Override
  public void unbind() {
    AddGrantedCountActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.backLayout = null;
    target.editText = null;
    target.search = null;
    target.recyclerView = null;
    target.rightBar = null;
    target.letter = null;
    target.parent = null;
    target.backWithText = null;
    target.back = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.bottomLineView = null;

    // Listeners are detached so these views no longer call back into the activity after unbinding.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
