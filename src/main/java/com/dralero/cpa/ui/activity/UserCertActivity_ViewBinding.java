/*
 * Looks up the views of the UserCertActivity layout by resource id, stores them in the activity's
 * fields, and routes clicks on the back layout and the submit button to the activity's
 * onViewClicked. The constructor does all the lookups and wiring in one pass. unbind reverses it
 * by nulling every field and detaching both listeners, and it may run only once per binding.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class UserCertActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserCertActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back layout.
   */
  private View backLayoutView;

  private View submitView;

  /**
   * Searches the whole window through its decor view, so the activity's content must already be
   * set or the required lookups below throw.
   */
  public UserCertActivity_ViewBinding(UserCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCertActivity_ViewBinding(final UserCertActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source hierarchy, and the AsType
    // form also throws on the wrong view class, so a layout mismatch fails here at bind time.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The view is fetched untyped first so the same object can be cast into the typed field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    // Both clickable views share onViewClicked, so that method has to branch on the clicked view.
    // The debouncing wrapper ignores further clicks on any debounced view until a re-enable posted
    // to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.idcard2 = Utils.findRequiredViewAsType(source, R.id.idcard2, "field 'idcard2'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", CardView.class);
    target.infoLayout2 = Utils.findRequiredViewAsType(source, R.id.infoLayout2, "field 'infoLayout2'", CardView.class);
  }

  @Override
  public void unbind() {
    UserCertActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with this exception before it reaches the
    // already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.backWithText = null;
    target.back = null;
    target.backLayout = null;
    target.title = null;
    target.customCenterTabView = null;
    target.rightWithIcon = null;
    target.bg = null;
    target.bottomLineView = null;
    target.name = null;
    target.idcard = null;
    target.submit = null;
    target.name2 = null;
    target.idcard2 = null;
    target.infoLayout = null;
    target.infoLayout2 = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping it reachable.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
