/*
 * Binds the three views of SubmitDetailQualifiedFragment for ButterKnife. The constructor looks up
 * each one in the source view by id and assigns it to the fragment's field, and unbind clears
 * those fields so the fragment stops holding them.
 */
package com.dralero.cpa.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.cpa.R;

public class SubmitDetailQualifiedFragment_ViewBinding implements Unbinder {
  private SubmitDetailQualifiedFragment target;

  public SubmitDetailQualifiedFragment_ViewBinding(SubmitDetailQualifiedFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SubmitDetailQualifiedFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.radioGroup = null;
    target.radioButton = null;
  }
}
