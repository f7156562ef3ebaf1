/*
 * Binds an Android chat screen's views to the fields of a PrivateChatActivity2 and sends taps on
 * seventeen of them to that activity's single onViewClicked method. The constructor does all
 * lookups at once, by resource id in the given root view. It writes each view into the matching
 * activity field and, for clickable ids, attaches a debouncing click listener. It also keeps each
 * clickable view in a field of its own, so unbind can later clear the activity fields and detach
 * every listener. Construct first, then call unbind exactly once.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralero.cpa.R;
import com.dralero.cpa.utils.KeyboardLayout;

/**
 * Holds the activity and the clickable views between binding and unbinding, which is the only
 * state shared by its two phases.
 */
public class PrivateChatActivity2_ViewBinding implements Unbinder {

    /**
     * Serves as the bound flag as well: it stays non-null from construction until unbind runs, and
     * unbind treats null as already cleared.
     */
    private PrivateChatActivity2 target;
    /**
     * These seventeen fields exist only so unbind can reach the views that got listeners. For
     * submit_report, pic, tasks, guarantee_task, id_card, follow and follow2 the activity has no
     * field, so these are the only references kept.
     */
    private View viewBackLayout;
    private View viewMoreTools;
    private View viewSendPic2;
    private View viewIdCard2;
    private View viewInputMsg;
    private View viewEmoji;
    private View viewSendMsg;
    private View viewSendPic;
    private View viewSendFile;
    private View viewMarkTaskFl;
    private View viewSubmitReport;
    private View viewPic;
    private View viewTasks;
    private View viewGuaranteeTask;
    private View viewIdCard;
    private View viewFollow;
    private View viewFollow2;

    /**
     * Uses the window's decor view as the search root, so any id in the whole window is found.
     * Every lookup runs right away, so the activity's content view must already be inflated when
     * this is called.
     */
    public PrivateChatActivity2_ViewBinding(PrivateChatActivity2 activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through ButterKnife's Utils, which throws if a required id is absent from
     * source. The quoted description names the field or method in that error. Binding is therefore
     * all or nothing for the layout.
     */
    public PrivateChatActivity2_ViewBinding(final PrivateChatActivity2 target, View source) {
        this.target = target;

        // statusBar and bottomLineView are kept as plain View, while the other fields are checked
        // against their declared widget class.
        target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        target.backWithText = Utils.findRequiredViewAsType(source, R.id.backWithText, "field 'backWithText'", TextView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        View view;
        // For clickable ids the view is fetched untyped first, because the same instance must be
        // cast into the field, stored for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
        // castView throws if the view under backLayout is not a LinearLayout, so a layout change
        // to another widget class fails here at bind time rather than at first use.
        target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
        viewBackLayout = view;
        // DebouncingOnClickListener filters rapid repeat taps before doClick runs. Every listener
        // in this constructor forwards the tapped view unchanged, so onViewClicked must tell the
        // buttons apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the final target parameter, which ties the view
                // to the activity until unbind removes the listener.
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.customCenterTabView = Utils.findRequiredViewAsType(source, R.id.customCenterTabView, "field 'customCenterTabView'", LinearLayout.class);
        target.rightWithIcon = Utils.findRequiredViewAsType(source, R.id.rightWithIcon, "field 'rightWithIcon'", TextView.class);
        target.rightWithIcon1 = Utils.findRequiredViewAsType(source, R.id.rightWithIcon1, "field 'rightWithIcon1'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", LinearLayout.class);
        target.bottomLineView = Utils.findRequiredView(source, R.id.bottomLineView, "field 'bottomLineView'");
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.more_tools, "field 'more_tools' and method 'onViewClicked'");
        target.more_tools = Utils.castView(view, R.id.more_tools, "field 'more_tools'", ImageView.class);
        viewMoreTools = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.more_tools_ll = Utils.findRequiredViewAsType(source, R.id.more_tools_ll, "field 'more_tools_ll'", LinearLayout.class);
        target.more_tools_private_chat_ll = Utils.findRequiredViewAsType(source, R.id.more_tools_private_chat_ll, "field 'more_tools_private_chat_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.send_pic2, "field 'send_pic2' and method 'onViewClicked'");
        target.send_pic2 = Utils.castView(view, R.id.send_pic2, "field 'send_pic2'", TextView.class);
        viewSendPic2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_card2, "field 'id_card2' and method 'onViewClicked'");
        target.id_card2 = Utils.castView(view, R.id.id_card2, "field 'id_card2'", TextView.class);
        viewIdCard2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.more_tools_ll2 = Utils.findRequiredViewAsType(source, R.id.more_tools_ll2, "field 'more_tools_ll2'", LinearLayout.class);
        // The text field input_msg also gets a click listener, so taps on it reach onViewClicked
        // the same way as button taps.
        view = Utils.findRequiredView(source, R.id.input_msg, "field 'input_msg' and method 'onViewClicked'");
        target.input_msg = Utils.castView(view, R.id.input_msg, "field 'input_msg'", EditText.class);
        viewInputMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onViewClicked'");
        target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
        viewEmoji = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_msg, "field 'send_msg' and method 'onViewClicked'");
        target.send_msg = Utils.castView(view, R.id.send_msg, "field 'send_msg'", TextView.class);
        viewSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // keyboard_layout must be the app's KeyboardLayout class, not just any layout.
        target.keyboard_layout = Utils.findRequiredViewAsType(source, R.id.keyboard_layout, "field 'keyboard_layout'", KeyboardLayout.class);
        target.tools_more = Utils.findRequiredViewAsType(source, R.id.tools_more, "field 'tools_more'", LinearLayout.class);
        target.msg_input = Utils.findRequiredViewAsType(source, R.id.msg_input, "field 'msg_input'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.send_pic, "field 'send_pic' and method 'onViewClicked'");
        target.send_pic = Utils.castView(view, R.id.send_pic, "field 'send_pic'", TextView.class);
        viewSendPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_file, "field 'send_file' and method 'onViewClicked'");
        target.send_file = Utils.castView(view, R.id.send_file, "field 'send_file'", TextView.class);
        viewSendFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name and the id differ here: group_list_parent fills groupListParent, and
        // group_list fills groupListRec further down.
        target.groupListParent = Utils.findRequiredViewAsType(source, R.id.group_list_parent, "field 'groupListParent'", HorizontalScrollView.class);
        target.recyclerViewNotify = Utils.findRequiredViewAsType(source, R.id.recyclerViewNotify, "field 'recyclerViewNotify'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mark_task_fl, "field 'mark_task_fl' and method 'onViewClicked'");
        target.mark_task_fl = Utils.castView(view, R.id.mark_task_fl, "field 'mark_task_fl'", FrameLayout.class);
        viewMarkTaskFl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup uses the id tips, but the result is stored in tipsDelFirend.
        target.tipsDelFirend = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsDelFirend'", LinearLayout.class);
        target.groupListRec = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupListRec'", RecyclerView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // The ViewPager is found under the id container, and groupControlF under container1.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'viewPager'", ViewPager.class);
        target.groupControlF = Utils.findRequiredViewAsType(source, R.id.container1, "field 'groupControlF'", FrameLayout.class);
        // From here on the views only get a listener. The description names just the method, and
        // nothing is cast or written into the activity.
        view = Utils.findRequiredView(source, R.id.submit_report, "method 'onViewClicked'");
        viewSubmitReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pic, "method 'onViewClicked'");
        viewPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tasks, "method 'onViewClicked'");
        viewTasks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.guarantee_task, "method 'onViewClicked'");
        viewGuaranteeTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_card, "method 'onViewClicked'");
        viewIdCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.follow, "method 'onViewClicked'");
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // follow2 is the last binding, so every id above it must resolve before any later code can
        // rely on the activity fields.
        view = Utils.findRequiredView(source, R.id.follow2, "method 'onViewClicked'");
        viewFollow2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException instead of silently doing nothing, which exposes
     * double unbinding.
     */
    @Override
    public void unbind() {
        // Copies the field into a local so the activity's fields can still be cleared after
        // this.target is set to null.
        PrivateChatActivity2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the flag before any other work, so a later call hits the exception even if
        // clearing below is interrupted.
        this.target = null;

        // Nulling the activity's fields stops it from holding views of a layout it no longer uses.
        // Code in the activity that reads these fields after unbind will get null.
        target.statusBar = null;
        target.backWithText = null;
        target.back = null;
        target.backLayout = null;
        target.title = null;
        target.customCenterTabView = null;
        target.rightWithIcon = null;
        target.rightWithIcon1 = null;
        target.bg = null;
        target.bottomLineView = null;
        target.parent = null;
        target.more_tools = null;
        target.more_tools_ll = null;
        target.more_tools_private_chat_ll = null;
        target.send_pic2 = null;
        target.id_card2 = null;
        target.more_tools_ll2 = null;
        target.input_msg = null;
        target.emoji = null;
        target.send_msg = null;
        target.keyboard_layout = null;
        target.tools_more = null;
        target.msg_input = null;
        target.send_pic = null;
        target.send_file = null;
        target.groupListParent = null;
        target.recyclerViewNotify = null;
        target.mark_task_fl = null;
        target.tipsDelFirend = null;
        target.groupListRec = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.groupControlF = null;

        // Removing each listener drops the anonymous object that captured the activity, so the
        // views no longer point back at it. Nulling the field then releases the view from this
        // binding.
        viewBackLayout.setOnClickListener(null);
        viewBackLayout = null;
        viewMoreTools.setOnClickListener(null);
        viewMoreTools = null;
        viewSendPic2.setOnClickListener(null);
        viewSendPic2 = null;
        viewIdCard2.setOnClickListener(null);
        viewIdCard2 = null;
        viewInputMsg.setOnClickListener(null);
        viewInputMsg = null;
        viewEmoji.setOnClickListener(null);
        viewEmoji = null;
        viewSendMsg.setOnClickListener(null);
        viewSendMsg = null;
        viewSendPic.setOnClickListener(null);
        viewSendPic = null;
        viewSendFile.setOnClickListener(null);
        viewSendFile = null;
        viewMarkTaskFl.setOnClickListener(null);
        viewMarkTaskFl = null;
        viewSubmitReport.setOnClickListener(null);
        viewSubmitReport = null;
        viewPic.setOnClickListener(null);
        viewPic = null;
        viewTasks.setOnClickListener(null);
        viewTasks = null;
        viewGuaranteeTask.setOnClickListener(null);
        viewGuaranteeTask = null;
        viewIdCard.setOnClickListener(null);
        viewIdCard = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        // Each of the seventeen stored views is detached, including the seven with no activity
        // field, since only this object still references them.
        viewFollow2.setOnClickListener(null);
        viewFollow2 = null;
    }
}
