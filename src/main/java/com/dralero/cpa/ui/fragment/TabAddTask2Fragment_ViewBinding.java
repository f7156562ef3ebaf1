/*
 * Connects the views of a task-publishing layout to fields of TabAddTask2Fragment and sends taps
 * on five of those views to the fragment, then undoes both on unbind. The constructor must run on
 * the UI thread and fills every field at once, so the layout has to contain each id it looks up.
 * Five clickable views all call the same onViewClicked method, which has to tell them apart by
 * view id. Their View references are kept only so unbind can detach the listeners, and unbind can
 * run just once per binding.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;

public class TabAddTask2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; a null value here means unbind has already run.
   */
  private TabAddTask2Fragment target;

  /**
   * This and the next four fields keep the clickable views so unbind can remove their listeners
   * after the fragment fields are cleared.
   */
  private View questionView;

  private View zhichi1View;

  private View zhichi2View;

  private View cityView;

  private View publishView;

  @UiThread
  public TabAddTask2Fragment_ViewBinding(final TabAddTask2Fragment target, View source) {
    this.target = target;

    View view;
    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.topFlowLayout = Utils.findRequiredViewAsType(source, R.id.topFlowLayout, "field 'topFlowLayout'", MultipleFlowLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.first_cate_data, "field 'flowLayout'", MultipleFlowLayout.class);
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.second_cate_data, "field 'flowLayout2'", MultipleFlowLayout.class);
    target.message2 = Utils.findRequiredViewAsType(source, R.id.second_detail_content, "field 'message2'", EditText.class);
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.mPhotosSnpl, "field 'mPhotosSnpl'", RecyclerView.class);
    // The plain View is looked up first and then cast, because the uncast reference is also needed
    // to attach the listener and to store in questionView.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onViewClicked'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", ImageView.class);
    questionView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, which
    // passes the tapped view to the fragment's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This container is only bound as a field and gets no click listener.
    target.mPhotosSnpl_p = Utils.findRequiredViewAsType(source, R.id.mPhotosSnpl_p, "field 'mPhotosSnpl_p'", LinearLayout.class);
    // zhichi1, zhichi2, city and publish follow the same find, cast, store and listen steps as
    // question, all routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.zhichi1, "field 'zhichi1' and method 'onViewClicked'");
    target.zhichi1 = Utils.castView(view, R.id.zhichi1, "field 'zhichi1'", TextView.class);
    zhichi1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhichi2, "field 'zhichi2' and method 'onViewClicked'");
    target.zhichi2 = Utils.castView(view, R.id.zhichi2, "field 'zhichi2'", TextView.class);
    zhichi2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onViewClicked'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", Button.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining title labels and their parent layouts are bound as plain fields without
    // listeners.
    target.type2 = Utils.findRequiredViewAsType(source, R.id.first_cate_title, "field 'type2'", TextView.class);
    target.detail2 = Utils.findRequiredViewAsType(source, R.id.first_detail_title, "field 'detail2'", TextView.class);
    target.typel2 = Utils.findRequiredViewAsType(source, R.id.first_cate_title_parent, "field 'typel2'", LinearLayout.class);
    target.detailll2 = Utils.findRequiredViewAsType(source, R.id.first_detail_title_parent, "field 'detailll2'", LinearLayout.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.second_cate_title, "field 'type3'", TextView.class);
    target.detail3 = Utils.findRequiredViewAsType(source, R.id.second_detail_title, "field 'detail3'", TextView.class);
    target.typel3 = Utils.findRequiredViewAsType(source, R.id.second_cate_title_parent, "field 'typel3'", LinearLayout.class);
    target.detailll3 = Utils.findRequiredViewAsType(source, R.id.second_detail_title_parent, "field 'detailll3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a second unbind call fails at
    // the null check instead of repeating the work.
    TabAddTask2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no views from a destroyed layout.
    target.titleT = null;
    target.message = null;
    target.topFlowLayout = null;
    target.flowLayout = null;
    target.flowLayout2 = null;
    target.message2 = null;
    target.mPhotosSnpl = null;
    target.question = null;
    target.mPhotosSnpl_p = null;
    target.zhichi1 = null;
    target.zhichi2 = null;
    target.city = null;
    target.publish = null;
    target.type2 = null;
    target.detail2 = null;
    target.typel2 = null;
    target.detailll2 = null;
    target.type3 = null;
    target.detail3 = null;
    target.typel3 = null;
    target.detailll3 = null;

    // Removing each listener drops its anonymous class, which still references the fragment,
    // before the stored view is released.
    questionView.setOnClickListener(null);
    questionView = null;
    zhichi1View.setOnClickListener(null);
    zhichi1View = null;
    zhichi2View.setOnClickListener(null);
    zhichi2View = null;
    cityView.setOnClickListener(null);
    cityView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
