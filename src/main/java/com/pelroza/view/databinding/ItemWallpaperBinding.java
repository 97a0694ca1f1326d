/*
 * Binds the item_wallpaper layout: a LinearLayout root with a download TextView, a wallpaper
 * ImageView and a detail TextView. The inflate overloads build the view tree and pass its root to
 * bind. bind resolves the three children in a fixed order and returns a holder with final fields.
 * getRoot returns the whole inflated tree, while the public fields give direct access to each
 * child.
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

public final class ItemWallpaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final TextView tvDetail;

  private ItemWallpaperBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDownload,
      @NonNull ImageView ivWallpaper, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivWallpaper = ivWallpaper;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout's root and bind can cast it;
    // when asked, the root is added to the parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWallpaperBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run btnDownload, ivWallpaper, tvDetail; if both the image and the detail text were
      // missing, the exception would name ivWallpaper, because the block exits at the first null.
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.ivWallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      return new ItemWallpaperBinding((LinearLayout) rootView, btnDownload, ivWallpaper, tvDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
