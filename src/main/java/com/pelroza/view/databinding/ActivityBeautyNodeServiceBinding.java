/*
 * View binding for a LinearLayout screen holding a text back button, a step list and two node text
 * views. Both inflate methods turn the layout resource into views and end in bind. bind finds each
 * child by id in a fixed order and builds the binding only when every one is present; otherwise it
 * throws a NullPointerException that names the first absent id.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

/**
 * Binding for activity_beauty_node_service, whose root is a LinearLayout. ivBack is the text back
 * button; all four views are required.
 */
public final class ActivityBeautyNodeServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final TextView tvLaunchNode;

  @NonNull
  public final TextView tvNodeState;

  private ActivityBeautyNodeServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivBack, @NonNull RecyclerView rvSteps, @NonNull TextView tvLaunchNode,
      @NonNull TextView tvNodeState) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvSteps = rvSteps;
    this.tvLaunchNode = tvLaunchNode;
    this.tvNodeState = tvNodeState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautyNodeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyNodeServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument lets parent supply layout params without attaching. With true, inflate
    // would return parent instead of the layout's root, and bind would search the wrong view.
    // Attaching is done by hand in the next step.
    View root = inflater.inflate(R.layout.activity_beauty_node_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyNodeServiceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path below with id
    // still set. For example, if R.id.rvSteps is absent, the message names rvSteps, and
    // tvLaunchNode and tvNodeState are never looked up.
    missingId: {
      id = R.id.ivBack;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.tvLaunchNode;
      TextView tvLaunchNode = ViewBindings.findChildViewById(rootView, id);
      if (tvLaunchNode == null) {
        break missingId;
      }

      id = R.id.tvNodeState;
      TextView tvNodeState = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeState == null) {
        break missingId;
      }

      return new ActivityBeautyNodeServiceBinding((LinearLayout) rootView, ivBack, rvSteps,
          tvLaunchNode, tvNodeState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
