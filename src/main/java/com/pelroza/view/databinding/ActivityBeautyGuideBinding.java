/*
 * Wraps the activity_beauty_guide layout, whose root is a ScrollView, in an object with three
 * required child views. inflate builds the tree and calls bind, and bind finds each child by id
 * and throws naming the first one it cannot find.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class ActivityBeautyGuideBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llStartCard;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvNoticeAppName;

  private ActivityBeautyGuideBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llStartCard, @NonNull TextView tvAppName,
      @NonNull TextView tvNoticeAppName) {
    this.rootView = rootView;
    this.llStartCard = llStartCard;
    this.tvAppName = tvAppName;
    this.tvNoticeAppName = tvNoticeAppName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, the same view that was given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityBeautyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the optional addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_beauty_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if several views are missing, the one earliest in this order
    // is the one reported.
    missingId: {
      id = R.id.llStartCard;
      LinearLayout llStartCard = ViewBindings.findChildViewById(rootView, id);
      if (llStartCard == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvNoticeAppName;
      TextView tvNoticeAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeAppName == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here even when all three
      // children exist.
      return new ActivityBeautyGuideBinding((ScrollView) rootView, llStartCard, tvAppName,
          tvNoticeAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
