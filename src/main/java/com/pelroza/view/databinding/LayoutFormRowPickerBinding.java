/*
 * Binds the layout_form_row_picker layout, a LinearLayout row with a label TextView and a value
 * TextView and, unlike the input row, no EditText. The inflate overloads produce the row and give
 * its root to bind. bind finds the label and then the value by id before building the holder,
 * whose fields cannot change afterwards.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class LayoutFormRowPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView formRowLabel;

  @NonNull
  public final TextView formRowValue;

  private LayoutFormRowPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formRowLabel, @NonNull TextView formRowValue) {
    this.rootView = rootView;
    this.formRowLabel = formRowLabel;
    this.formRowValue = formRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormRowPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormRowPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the row rather than the parent, which the
    // LinearLayout cast in bind depends on; a requested attach then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_form_row_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFormRowPickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.form_row_label;
      TextView formRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (formRowLabel == null) {
        break missingId;
      }

      id = R.id.form_row_value;
      // Reaching this lookup means the label was found, so a failure here can only report
      // form_row_value.
      TextView formRowValue = ViewBindings.findChildViewById(rootView, id);
      if (formRowValue == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new LayoutFormRowPickerBinding((LinearLayout) rootView, formRowLabel, formRowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
