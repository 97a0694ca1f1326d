/*
 * Binds a list row made of a LinearLayout root and three TextViews. inflate creates the row from
 * its layout and hands it to bind, which looks up each child by ID. bind throws a
 * NullPointerException naming the first child it cannot find; otherwise it builds a holder whose
 * fields never change.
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

public final class ItemPickLeakSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pickLeakSchoolDesc;

  @NonNull
  public final TextView pickLeakSchoolHighlight;

  @NonNull
  public final TextView pickLeakSchoolName;

  private ItemPickLeakSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pickLeakSchoolDesc, @NonNull TextView pickLeakSchoolHighlight,
      @NonNull TextView pickLeakSchoolName) {
    this.rootView = rootView;
    this.pickLeakSchoolDesc = pickLeakSchoolDesc;
    this.pickLeakSchoolHighlight = pickLeakSchoolHighlight;
    this.pickLeakSchoolName = pickLeakSchoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickLeakSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the caller gets a detached root and must add
    // it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPickLeakSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pick_leak_school, parent, false);
    // Adding only after inflating with attachToRoot false keeps one code path for both cases. A
    // true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickLeakSchoolBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // Lookups go in the order desc, highlight, name, and each overwrites id first. With the desc
      // view missing, the exception names the pick_leak_school_desc ID even if the others are
      // absent too.
      id = R.id.pick_leak_school_desc;
      TextView pickLeakSchoolDesc = ViewBindings.findChildViewById(rootView, id);
      if (pickLeakSchoolDesc == null) {
        break missingId;
      }

      id = R.id.pick_leak_school_highlight;
      TextView pickLeakSchoolHighlight = ViewBindings.findChildViewById(rootView, id);
      if (pickLeakSchoolHighlight == null) {
        break missingId;
      }

      id = R.id.pick_leak_school_name;
      TextView pickLeakSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (pickLeakSchoolName == null) {
        break missingId;
      }

      return new ItemPickLeakSchoolBinding((LinearLayout) rootView, pickLeakSchoolDesc,
          pickLeakSchoolHighlight, pickLeakSchoolName);
    }
    // getResourceName turns the integer ID into its full resource name, so the message is readable
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
