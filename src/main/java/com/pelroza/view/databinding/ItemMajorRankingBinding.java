/*
 * Wraps a row layout whose LinearLayout root holds three TextViews, so callers get typed child
 * references instead of repeated lookups. Both inflate overloads end in bind, which checks every
 * child before the private constructor stores them in final fields.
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

public final class ItemMajorRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView majorName;

  @NonNull
  public final TextView majorNote;

  @NonNull
  public final TextView majorRank;

  private ItemMajorRankingBinding(@NonNull LinearLayout rootView, @NonNull TextView majorName,
      @NonNull TextView majorNote, @NonNull TextView majorRank) {
    this.rootView = rootView;
    this.majorName = majorName;
    this.majorNote = majorNote;
    this.majorRank = majorRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMajorRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMajorRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, and parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_major_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMajorRankingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    // Checks run in field order, major_name, then major_note, then major_rank. If several views
    // are missing, only the first of them is named in the exception.
    missingId: {
      id = R.id.major_name;
      TextView majorName = ViewBindings.findChildViewById(rootView, id);
      if (majorName == null) {
        break missingId;
      }

      id = R.id.major_note;
      TextView majorNote = ViewBindings.findChildViewById(rootView, id);
      if (majorNote == null) {
        break missingId;
      }

      id = R.id.major_rank;
      TextView majorRank = ViewBindings.findChildViewById(rootView, id);
      if (majorRank == null) {
        break missingId;
      }

      // Reaching this line means all three children exist, but the cast still throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemMajorRankingBinding((LinearLayout) rootView, majorName, majorNote, majorRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
