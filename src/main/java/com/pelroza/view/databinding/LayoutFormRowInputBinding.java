/*
 * Binds the layout_form_row_input layout: a LinearLayout row holding an EditText input plus label
 * and value TextViews. The inflate overloads create the row and hand its root to bind. bind
 * resolves the input, label and value ids in that order and stores them in a holder that is fixed
 * once built. R.id.form_row_label and R.id.form_row_value are also resolved by
 * LayoutFormRowPickerBinding, so both row layouts must use these ids.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class LayoutFormRowInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText formRowInput;

  @NonNull
  public final TextView formRowLabel;

  @NonNull
  public final TextView formRowValue;

  private LayoutFormRowInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText formRowInput, @NonNull TextView formRowLabel,
      @NonNull TextView formRowValue) {
    this.rootView = rootView;
    this.formRowInput = formRowInput;
    this.formRowLabel = formRowLabel;
    this.formRowValue = formRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormRowInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormRowInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the row itself, which bind casts to
    // LinearLayout; attaching by hand afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_form_row_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormRowInputBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.form_row_input;
      EditText formRowInput = ViewBindings.findChildViewById(rootView, id);
      // Because the input is checked first, a layout with none of the three ids reports
      // form_row_input.
      if (formRowInput == null) {
        break missingId;
      }

      id = R.id.form_row_label;
      TextView formRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (formRowLabel == null) {
        break missingId;
      }

      id = R.id.form_row_value;
      TextView formRowValue = ViewBindings.findChildViewById(rootView, id);
      if (formRowValue == null) {
        break missingId;
      }

      return new LayoutFormRowInputBinding((LinearLayout) rootView, formRowInput, formRowLabel,
          formRowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
