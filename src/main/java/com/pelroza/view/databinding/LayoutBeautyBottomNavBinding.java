/*
 * Binds the layout_beauty_bottom_nav layout, a LinearLayout bar whose home and mine tabs each have
 * a container, an icon and a label. The inflate overloads create the tree and pass its root to
 * bind. bind resolves the six children one by one and fails on the first missing id, so a returned
 * binding always holds all six views. The tab containers are exposed as LinearLayout fields next
 * to their icon and text, so callers can reach either a whole tab or its parts.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class LayoutBeautyBottomNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabHome;

  @NonNull
  public final ImageView ivTabMine;

  @NonNull
  public final LinearLayout llTabHome;

  @NonNull
  public final LinearLayout llTabMine;

  @NonNull
  public final TextView tvTabHome;

  @NonNull
  public final TextView tvTabMine;

  private LayoutBeautyBottomNavBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabHome,
      @NonNull ImageView ivTabMine, @NonNull LinearLayout llTabHome,
      @NonNull LinearLayout llTabMine, @NonNull TextView tvTabHome, @NonNull TextView tvTabMine) {
    this.rootView = rootView;
    this.ivTabHome = ivTabHome;
    this.ivTabMine = ivTabMine;
    this.llTabHome = llTabHome;
    this.llTabMine = llTabMine;
    this.tvTabHome = tvTabHome;
    this.tvTabMine = tvTabMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that the returned view is the bar itself; if the
    // inflater attached, it would return the parent and the LinearLayout cast in bind could fail.
    View root = inflater.inflate(R.layout.layout_beauty_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyBottomNavBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Checks run icons, then containers, then labels; with the whole mine tab absent, the error
      // names ivTabMine, the first of its three ids reached.
      id = R.id.ivTabHome;
      ImageView ivTabHome = ViewBindings.findChildViewById(rootView, id);
      if (ivTabHome == null) {
        break missingId;
      }

      id = R.id.ivTabMine;
      ImageView ivTabMine = ViewBindings.findChildViewById(rootView, id);
      if (ivTabMine == null) {
        break missingId;
      }

      id = R.id.llTabHome;
      LinearLayout llTabHome = ViewBindings.findChildViewById(rootView, id);
      if (llTabHome == null) {
        break missingId;
      }

      id = R.id.llTabMine;
      LinearLayout llTabMine = ViewBindings.findChildViewById(rootView, id);
      if (llTabMine == null) {
        break missingId;
      }

      id = R.id.tvTabHome;
      TextView tvTabHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHome == null) {
        break missingId;
      }

      id = R.id.tvTabMine;
      TextView tvTabMine = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMine == null) {
        break missingId;
      }

      // The cast means the layout root must be a LinearLayout, or bind throws ClassCastException
      // even after all six lookups succeed.
      return new LayoutBeautyBottomNavBinding((LinearLayout) rootView, ivTabHome, ivTabMine,
          llTabHome, llTabMine, tvTabHome, tvTabMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
