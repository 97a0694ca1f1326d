/*
 * Gives typed access to the wallpaper list screen: a LinearLayout root holding a RecyclerView and
 * a SmartRefreshLayout. Every inflate goes through bind, which requires both children, checks
 * recyclerView before refreshLayout, and throws NullPointerException naming the first one it
 * cannot find.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the two views of R.layout.activity_wallpaper_main. Both are non-null once bind returns.
 */
public final class ActivityWallpaperMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityWallpaperMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent; attaching, when
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_wallpaper_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the view is already inside parent by the time bind runs; bind
    // only looks up its children.
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast assumes activity_wallpaper_main's root is a LinearLayout; another root type
      // throws ClassCastException.
      return new ActivityWallpaperMainBinding((LinearLayout) rootView, recyclerView, refreshLayout);
    }
    // If both children are absent, only recyclerView's ID is reported, since the lookups stop at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
