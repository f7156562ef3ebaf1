/*
 * ButterKnife binding for the timer-message fragment. Besides assigning eight view fields, it
 * gives three of the views a debouncing click listener that forwards every click to the fragment's
 * single onViewClicked handler. Those three views are kept in private fields, so unbind can remove
 * their listeners after nulling the fragment's fields. unbind must be called only once.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.dralero.cpa.R;

public class TabTimerMessage1Fragment_ViewBinding implements Unbinder {
    private TabTimerMessage1Fragment target;

    /**
     * Kept only so unbind can detach the click listeners; these fields are not used anywhere else.
     */
    private View timepickerView;
    private View repeatPickerView;
    private View submitView;

    @UiThread
    public TabTimerMessage1Fragment_ViewBinding(final TabTimerMessage1Fragment target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        // This one local is reused for each clickable view, looked up first and then cast, so the
        // same view can be both assigned and given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.timepicker, "field 'timepicker' and method 'onViewClicked'");
        target.timepicker = Utils.castView(view, R.id.timepicker, "field 'timepicker'", LinearLayout.class);
        timepickerView = view;
        // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three clickable views call the same method, which must tell them apart by
                // the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.repeatPicker, "field 'repeatPicker' and method 'onViewClicked'");
        target.repeatPicker = Utils.castView(view, R.id.repeatPicker, "field 'repeatPicker'", LinearLayout.class);
        repeatPickerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'dateTime'", TextView.class);
        target.repeat = Utils.findRequiredViewAsType(source, R.id.repeat, "field 'repeat'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The field name differs from the layout id it is bound to.
        target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.nickPhotoLayout, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabTimerMessage1Fragment target = this.target;
        // A second unbind throws here before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.timepicker = null;
        target.repeatPicker = null;
        target.dateTime = null;
        target.repeat = null;
        target.submit = null;
        target.mPhotosSnpl = null;
        target.recyclerView = null;

        // Listeners are removed so the views no longer hold the fragment through the anonymous
        // listener classes.
        timepickerView.setOnClickListener(null);
        timepickerView = null;
        repeatPickerView.setOnClickListener(null);
        repeatPickerView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
