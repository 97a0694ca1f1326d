/*
 * Wraps a layout whose FrameLayout root is itself the container exposed to callers, so bind does
 * no child lookups.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelroza.view.R;

public final class ItemRankingListAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rankingAdContainer;

  private ItemRankingListAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rankingAdContainer) {
    this.rootView = rootView;
    this.rankingAdContainer = rankingAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ranking_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingListAdBinding bind(@NonNull View rootView) {
    // This check and the cast are the only validation. A null root yields a NullPointerException
    // whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container field is the root itself rather than a child, so it and getRoot return the
    // same FrameLayout. A root of any other type throws ClassCastException at this cast.
    FrameLayout rankingAdContainer = (FrameLayout) rootView;

    return new ItemRankingListAdBinding((FrameLayout) rootView, rankingAdContainer);
  }
}
