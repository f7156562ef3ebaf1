/*
 * Binds the views of a share-code layout into a ShareCodeActivity's fields, sends five of them to
 * its onViewClicked handler, and undoes both in unbind. The one-argument constructor searches from
 * the activity window's decor view, while the two-argument one takes any root. Every lookup is
 * required, so a layout that lacks an id, or holds a view of a different class than the field
 * expects, fails during construction with a message naming the field. Views that carry a click
 * listener are also kept here, so unbind can detach them after it clears the activity's fields.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.stx.xhb.xbanner.XBanner;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.R;

public class ShareCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null marks the binding as released.
   */
  private ShareCodeActivity target;

  /**
   * Each of these holds a view whose listener unbind must remove later.
   */
  private View backLayoutClickView;
  private View shareWxClickView;
  private View shareCircleClickView;
  private View savePosterClickView;
  /**
   * The share_poster view has no field on the activity, so this is its only stored reference.
   */
  private View sharePosterClickView;

  public ShareCodeActivity_ViewBinding(ShareCodeActivity target) {
    // Searching the whole window means the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareCodeActivity_ViewBinding(final ShareCodeActivity target, View source) {
    this.target = target;

    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Reused for each view that fills a field and also takes a click, so the listener goes on the
    // same instance that was cast into the field.
    View view;
    // The description names both the field and the method, so an error for a missing id shows
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the current click has been
    // handled. The anonymous class captures target, which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five click views call this one handler and pass the pressed view, so the activity
        // can tell which one it was.
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
    target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
    target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundImageView.class);
    // image and image1 are BGABanner views, while banner further down is an XBanner. The class
    // argument must match the view in the layout, or the cast fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", BGABanner.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onViewClicked'");
    target.shareWx = Utils.castView(view, R.id.share_wx, "field 'shareWx'", TextView.class);
    shareWxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_circle, "field 'shareCircle' and method 'onViewClicked'");
    target.shareCircle = Utils.castView(view, R.id.share_circle, "field 'shareCircle'", TextView.class);
    shareCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_poster, "field 'savePoster' and method 'onViewClicked'");
    target.savePoster = Utils.castView(view, R.id.save_poster, "field 'savePoster'", TextView.class);
    savePosterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.unPoster = Utils.findRequiredViewAsType(source, R.id.un_poster, "field 'unPoster'", LinearLayout.class);
    target.un_poster1 = Utils.findRequiredViewAsType(source, R.id.un_poster1, "field 'un_poster1'", LinearLayout.class);
    target.inviteCode1 = Utils.findRequiredViewAsType(source, R.id.invite_code1, "field 'inviteCode1'", TextView.class);
    target.copy1 = Utils.findRequiredViewAsType(source, R.id.copy1, "field 'copy1'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", RoundImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", BGABanner.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanner.class);
    target.qrcode_ll = Utils.findRequiredViewAsType(source, R.id.qrcode_ll, "field 'qrcode_ll'", LinearLayout.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", LinearLayout.class);
    target.t = Utils.findRequiredViewAsType(source, R.id.t, "field 't'", LinearLayout.class);
    // The field name differs from its id, bannervp, so searching the layout for the field name
    // will not find this view.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bannervp, "field 'mViewPager'", ViewPager.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", RoundImageView.class);
    target.head2 = Utils.findRequiredViewAsType(source, R.id.head2, "field 'head2'", CircleImageView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.count2 = Utils.findRequiredViewAsType(source, R.id.count2, "field 'count2'", TextView.class);
    target.qrcode2 = Utils.findRequiredViewAsType(source, R.id.qrcode2, "field 'qrcode2'", RoundImageView.class);
    target.image_item_banner_content_fl2 = Utils.findRequiredViewAsType(source, R.id.image_item_banner_content_fl2, "field 'image_item_banner_content_fl2'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Looked up only to attach the click listener; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.share_poster, "method 'onViewClicked'");
    sharePosterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShareCodeActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above still stops a repeat call even if a later step
    // throws.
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
    target.parent = null;
    target.img = null;
    target.image = null;
    target.inviteCode = null;
    target.copy = null;
    target.shareWx = null;
    target.shareCircle = null;
    target.savePoster = null;
    target.unPoster = null;
    target.un_poster1 = null;
    target.inviteCode1 = null;
    target.copy1 = null;
    target.img1 = null;
    target.image1 = null;
    target.banner = null;
    target.qrcode_ll = null;
    target.poster = null;
    target.t = null;
    target.mViewPager = null;
    target.image2 = null;
    target.head2 = null;
    target.name2 = null;
    target.count2 = null;
    target.qrcode2 = null;
    target.image_item_banner_content_fl2 = null;
    target.imageView = null;

    // Removing each listener drops the reference from the view back to the activity that the
    // anonymous class holds.
    backLayoutClickView.setOnClickListener(null);
    backLayoutClickView = null;
    shareWxClickView.setOnClickListener(null);
    shareWxClickView = null;
    shareCircleClickView.setOnClickListener(null);
    shareCircleClickView = null;
    savePosterClickView.setOnClickListener(null);
    savePosterClickView = null;
    sharePosterClickView.setOnClickListener(null);
    sharePosterClickView = null;
  }
}
