/*
 * Gives typed access to a row with a LinearLayout root and two TextViews. Callers inflate it,
 * optionally attaching it to a parent, or bind an existing tree. bind checks both children and
 * throws a NullPointerException naming the first missing ID.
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

public final class ItemSchoolDetailContactRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactRowLabel;

  @NonNull
  public final TextView contactRowValue;

  private ItemSchoolDetailContactRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactRowLabel, @NonNull TextView contactRowValue) {
    this.rootView = rootView;
    this.contactRowLabel = contactRowLabel;
    this.contactRowValue = contactRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchoolDetailContactRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the caller must attach the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchoolDetailContactRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only informs the root's layout params. With attachToParent true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_school_detail_contact_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolDetailContactRowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // contact_row_label is checked before contact_row_value, so if both are missing the message
      // names only the label ID.
      id = R.id.contact_row_label;
      TextView contactRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (contactRowLabel == null) {
        break missingId;
      }

      id = R.id.contact_row_value;
      TextView contactRowValue = ViewBindings.findChildViewById(rootView, id);
      if (contactRowValue == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of any other type.
      return new ItemSchoolDetailContactRowBinding((LinearLayout) rootView, contactRowLabel,
          contactRowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
