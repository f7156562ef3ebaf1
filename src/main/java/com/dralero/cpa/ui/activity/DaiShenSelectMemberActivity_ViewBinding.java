/*
 * Binds DaiShenSelectMemberActivity's annotated view fields and click handler, and undoes both.
 * The constructor finds each required view in the source view and casts it into the matching
 * field. It also wires backLayout and search to onViewClicked, keeping those two views so unbind
 * can detach their listeners. unbind may run only once, since the target reference is cleared on
 * the first call.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.RightBar;
import com.dralero.cpa.R;

public class DaiShenSelectMemberActivity_ViewBinding implements Unbinder {
  private DaiShenSelectMemberActivity target;

  private View view2131296400;

  private View view2131297663;

  public DaiShenSelectMemberActivity_ViewBinding(DaiShenSelectMemberActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public DaiShenSelectMemberActivity_ViewBinding(final DaiShenSelectMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    // findRequiredView fails with an exception naming this field and method if the layout has no
    // such id, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    view2131296400 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before forwarding to
    // onViewClicked, which then tells backLayout and search apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    view2131297663 = view;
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
    DaiShenSelectMemberActivity target = this.target;
    // A second call fails instead of silently doing nothing, because target was set to null on the
    // first.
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

    // Listeners are detached so the two views stop holding the anonymous classes, which reference
    // the activity.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
  }
}
