/*
 * View binding for a screen made of a school list and a back icon on a LinearLayout root. inflate
 * turns R.layout.activity_pick_leak_schools into views and passes the root to bind, which looks up
 * pick_leak_list and then toolbar_back. Both must exist. The first missing one stops the lookup
 * and is reported by its resource name in a NullPointerException.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

/**
 * Binds R.layout.activity_pick_leak_schools: the school list and the back icon.
 */
public final class ActivityPickLeakSchoolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pickLeakList;

  @NonNull
  public final ImageView toolbarBack;

  private ActivityPickLeakSchoolsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pickLeakList, @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.pickLeakList = pickLeakList;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickLeakSchoolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root takes no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickLeakSchoolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pick_leak_schools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickLeakSchoolsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.pick_leak_list;
      RecyclerView pickLeakList = ViewBindings.findChildViewById(rootView, id);
      if (pickLeakList == null) {
        break missingId;
      }

      // In this layout, toolbar_back is an ImageView, while the school detail layout uses the same
      // id for a TextView; each binding types the view from its own layout.
      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast assumes the layout's top view is a
      // LinearLayout.
      return new ActivityPickLeakSchoolsBinding((LinearLayout) rootView, pickLeakList, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
