/*
 * Connects MainChild3Fragment's annotated fields and click handler to the views of an inflated
 * layout, and disconnects them later. The constructor looks up each id in source, casts it to the
 * field's type and assigns it to target. For the fifteen clickable ids it also keeps the view and
 * installs a listener that forwards to target.onViewClicked. unbind clears all of those fields and
 * listeners, so the fragment no longer holds the views once its view hierarchy is gone; it may run
 * only once per binding.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;

public class MainChild3Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private MainChild3Fragment target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners. The target's own
   * fields are cleared separately, because the fragment may still be referenced after teardown.
   */
  private View infoLayoutClickView;
  private View inviteClickView;
  private View vipClickView;
  private View topMenu1ClickView;
  private View topMenu2ClickView;
  private View topMenu3ClickView;
  private View topMenu4ClickView;
  private View centerMenu1ClickView;
  private View centerMenu2ClickView;
  private View centerMenu3ClickView;
  private View centerMenu4ClickView;
  private View menu1ClickView;
  private View menu2ClickView;
  private View menu3ClickView;
  private View menu4ClickView;

  /**
   * The lookups throw if an id is missing from source or the view has the wrong type; the
   * description string names the field or method involved, so the error points at the broken
   * binding.
   */
  public MainChild3Fragment_ViewBinding(final MainChild3Fragment target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in a single call.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", ImageView.class);
    target.jobName = Utils.findRequiredViewAsType(source, R.id.jobName, "field 'jobName'", TextView.class);
    // For clickable views, lookup and cast are done separately so the same view object can go into
    // the field, into infoLayoutClickView and onto the listener.
    view = Utils.findRequiredView(source, R.id.infoLayout, "field 'infoLayout' and method 'onViewClicked'");
    target.infoLayout = Utils.castView(view, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    infoLayoutClickView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap does
    // not start the same screen twice. Each listener passes the tapped view on, and onViewClicked
    // tells the entries apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labelRecyclerView = Utils.findRequiredViewAsType(source, R.id.labelRecyclerView, "field 'labelRecyclerView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onViewClicked'");
    target.invite = Utils.castView(view, R.id.invite, "field 'invite'", ImageView.class);
    inviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onViewClicked'");
    target.vip = Utils.castView(view, R.id.vip, "field 'vip'", TextView.class);
    vipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenu1, "field 'topMenu1' and method 'onViewClicked'");
    target.topMenu1 = Utils.castView(view, R.id.topMenu1, "field 'topMenu1'", TextView.class);
    topMenu1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenu2, "field 'topMenu2' and method 'onViewClicked'");
    target.topMenu2 = Utils.castView(view, R.id.topMenu2, "field 'topMenu2'", TextView.class);
    topMenu2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenu3, "field 'topMenu3' and method 'onViewClicked'");
    target.topMenu3 = Utils.castView(view, R.id.topMenu3, "field 'topMenu3'", TextView.class);
    topMenu3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topMenu4, "field 'topMenu4' and method 'onViewClicked'");
    target.topMenu4 = Utils.castView(view, R.id.topMenu4, "field 'topMenu4'", TextView.class);
    topMenu4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.centerMenu1, "field 'centerMenu1' and method 'onViewClicked'");
    target.centerMenu1 = Utils.castView(view, R.id.centerMenu1, "field 'centerMenu1'", LinearLayout.class);
    centerMenu1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.centerMenu2, "field 'centerMenu2' and method 'onViewClicked'");
    target.centerMenu2 = Utils.castView(view, R.id.centerMenu2, "field 'centerMenu2'", LinearLayout.class);
    centerMenu2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.centerMenu3, "field 'centerMenu3' and method 'onViewClicked'");
    target.centerMenu3 = Utils.castView(view, R.id.centerMenu3, "field 'centerMenu3'", LinearLayout.class);
    centerMenu3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.centerMenu4, "field 'centerMenu4' and method 'onViewClicked'");
    target.centerMenu4 = Utils.castView(view, R.id.centerMenu4, "field 'centerMenu4'", LinearLayout.class);
    centerMenu4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vipLayout, vipLine, lineMenu3 and lineMenu4 get no listener. The three line fields are plain
    // View, so no cast is needed.
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vipLayout, "field 'vipLayout'", LinearLayout.class);
    target.vipLine = Utils.findRequiredView(source, R.id.vipLine, "field 'vipLine'");
    target.lineMenu3 = Utils.findRequiredView(source, R.id.lineMenu3, "field 'lineMenu3'");
    target.lineMenu4 = Utils.findRequiredView(source, R.id.lineMenu4, "field 'lineMenu4'");
    view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onViewClicked'");
    target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", TextView.class);
    menu1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onViewClicked'");
    target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", TextView.class);
    menu2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onViewClicked'");
    target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", TextView.class);
    menu3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu4, "field 'menu4' and method 'onViewClicked'");
    target.menu4 = Utils.castView(view, R.id.menu4, "field 'menu4'", TextView.class);
    menu4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // projectlayout is bound last as a CardView and has no click listener.
    target.projectlayout = Utils.findRequiredViewAsType(source, R.id.projectlayout, "field 'projectlayout'", CardView.class);
  }

  /**
   * A second call throws IllegalStateException. target is copied to a local and the field is set
   * to null first, so any later call fails fast even though the clearing below uses the local
   * copy.
   */
  @Override
  public void unbind() {
    MainChild3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the fragment is null, so any code that touches these views
    // once unbind has run sees null.
    target.logo = null;
    target.name = null;
    target.level = null;
    target.jobName = null;
    target.infoLayout = null;
    target.labelRecyclerView = null;
    target.invite = null;
    target.time = null;
    target.vip = null;
    target.topMenu1 = null;
    target.topMenu2 = null;
    target.topMenu3 = null;
    target.topMenu4 = null;
    target.centerMenu1 = null;
    target.centerMenu2 = null;
    target.centerMenu3 = null;
    target.centerMenu4 = null;
    target.vipLayout = null;
    target.vipLine = null;
    target.lineMenu3 = null;
    target.lineMenu4 = null;
    target.menu1 = null;
    target.menu2 = null;
    target.menu3 = null;
    target.menu4 = null;
    target.projectlayout = null;

    // Removing each listener drops the anonymous object that holds target, so the views no longer
    // keep the fragment reachable. Setting the field to null then lets the binding itself release
    // the view.
    infoLayoutClickView.setOnClickListener(null);
    infoLayoutClickView = null;
    inviteClickView.setOnClickListener(null);
    inviteClickView = null;
    vipClickView.setOnClickListener(null);
    vipClickView = null;
    topMenu1ClickView.setOnClickListener(null);
    topMenu1ClickView = null;
    topMenu2ClickView.setOnClickListener(null);
    topMenu2ClickView = null;
    topMenu3ClickView.setOnClickListener(null);
    topMenu3ClickView = null;
    topMenu4ClickView.setOnClickListener(null);
    topMenu4ClickView = null;
    centerMenu1ClickView.setOnClickListener(null);
    centerMenu1ClickView = null;
    centerMenu2ClickView.setOnClickListener(null);
    centerMenu2ClickView = null;
    centerMenu3ClickView.setOnClickListener(null);
    centerMenu3ClickView = null;
    centerMenu4ClickView.setOnClickListener(null);
    centerMenu4ClickView = null;
    menu1ClickView.setOnClickListener(null);
    menu1ClickView = null;
    menu2ClickView.setOnClickListener(null);
    menu2ClickView = null;
    menu3ClickView.setOnClickListener(null);
    menu3ClickView = null;
    menu4ClickView.setOnClickListener(null);
    menu4ClickView = null;
  }
}
