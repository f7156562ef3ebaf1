/*
 * Finds the five views of the share-paper layout, stores them in a SharePaperActivity, and clears
 * them again in unbind. Lookups start at the window's decor view unless another root is given, and
 * each one fails during construction if the id is missing or the view has another class. No
 * listeners are set here; the activity installs its own long-press handlers.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class SharePaperActivity_ViewBinding implements Unbinder {
  private SharePaperActivity target;

  public SharePaperActivity_ViewBinding(SharePaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharePaperActivity_ViewBinding(SharePaperActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.downloadAPP = Utils.findRequiredViewAsType(source, R.id.downloadAPP, "field 'downloadAPP'", TextView.class);
    // The id rootView fills a field named scrollView, so that view in the layout must be a
    // ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SharePaperActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.img = null;
    target.save = null;
    target.downloadAPP = null;
    target.scrollView = null;
  }
}
