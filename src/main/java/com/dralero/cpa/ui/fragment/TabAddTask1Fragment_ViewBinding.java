/*
 * Connects TabAddTask1Fragment's fields to the views of its layout for ButterKnife. The
 * constructor looks up twenty views by id. For five of them (question, zhichi1, zhichi2, city,
 * publish) it also installs a debouncing click listener that passes the clicked view to the
 * fragment's onViewClicked. Those five views are kept in this object's own fields, because unbind
 * nulls the fragment's fields first and still needs the views to detach the listeners. The binding
 * works only once: after unbind, target is null and a second call throws.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.R;

public class TabAddTask1Fragment_ViewBinding implements Unbinder {
  private TabAddTask1Fragment target;

  /**
   * Kept apart from target.question so unbind can clear its listener after the fragment field is
   * nulled; the same holds for the four view fields below.
   */
  private View questionView;

  private View zhichi1View;

  private View zhichi2View;

  private View cityView;

  private View publishView;

  /**
   * target is final so the anonymous listeners can capture it; each listener keeps the fragment
   * reachable until unbind removes it.
   */
  public TabAddTask1Fragment_ViewBinding(final TabAddTask1Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class;
    // the quoted description is used in that error.
    target.titleT = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleT'", EditText.class);
    target.firstDetailContent = Utils.findRequiredViewAsType(source, R.id.first_detail_content, "field 'firstDetailContent'", EditText.class);
    target.firstCateData = Utils.findRequiredViewAsType(source, R.id.first_cate_data, "field 'firstCateData'", MultipleFlowLayout.class);
    target.secondCateData = Utils.findRequiredViewAsType(source, R.id.second_cate_data, "field 'secondCateData'", MultipleFlowLayout.class);
    target.secondDetailContent = Utils.findRequiredViewAsType(source, R.id.second_detail_content, "field 'secondDetailContent'", EditText.class);
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.mPhotosSnpl, "field 'mPhotosSnpl'", RecyclerView.class);
    View view;
    // The lookup and the cast are split here because the same view is also stored and given a
    // listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onViewClicked'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", ImageView.class);
    questionView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread has run the
    // re-enable posted by the previous click, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so the view passed in is the only thing that
        // tells the click sources apart.
        target.onViewClicked(p0);
      }
    });
    target.mPhotosSnpl_p = Utils.findRequiredViewAsType(source, R.id.mPhotosSnpl_p, "field 'mPhotosSnpl_p'", LinearLayout.class);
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
    // These title views and their parent layouts are bound without listeners, so unbind only nulls
    // them.
    target.firstCateTitle = Utils.findRequiredViewAsType(source, R.id.first_cate_title, "field 'firstCateTitle'", TextView.class);
    target.firstDetailTitle = Utils.findRequiredViewAsType(source, R.id.first_detail_title, "field 'firstDetailTitle'", TextView.class);
    target.firstDetailTitleParent = Utils.findRequiredViewAsType(source, R.id.first_detail_title_parent, "field 'firstDetailTitleParent'", LinearLayout.class);
    target.firstCateTitleParent = Utils.findRequiredViewAsType(source, R.id.first_cate_title_parent, "field 'firstCateTitleParent'", LinearLayout.class);
    target.secondCateTitle = Utils.findRequiredViewAsType(source, R.id.second_cate_title, "field 'secondCateTitle'", TextView.class);
    target.secondDetailTitle = Utils.findRequiredViewAsType(source, R.id.second_detail_title, "field 'secondDetailTitle'", TextView.class);
    target.secondCateTitleParent = Utils.findRequiredViewAsType(source, R.id.second_cate_title_parent, "field 'secondCateTitleParent'", LinearLayout.class);
    target.secondDetailTitleParent = Utils.findRequiredViewAsType(source, R.id.second_detail_title_parent, "field 'secondDetailTitleParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TabAddTask1Fragment target = this.target;
    // Target is checked and cleared first, so a repeated unbind throws before it reaches the held
    // views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleT = null;
    target.firstDetailContent = null;
    target.firstCateData = null;
    target.secondCateData = null;
    target.secondDetailContent = null;
    target.mPhotosSnpl = null;
    target.question = null;
    target.mPhotosSnpl_p = null;
    target.zhichi1 = null;
    target.zhichi2 = null;
    target.city = null;
    target.publish = null;
    target.firstCateTitle = null;
    target.firstDetailTitle = null;
    target.firstDetailTitleParent = null;
    target.firstCateTitleParent = null;
    target.secondCateTitle = null;
    target.secondDetailTitle = null;
    target.secondCateTitleParent = null;
    target.secondDetailTitleParent = null;

    // Removing each listener drops the reference from that view to the fragment, and then the view
    // itself is released.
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
