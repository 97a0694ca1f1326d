/*
 * View binding for the ranking screen: an ad bar text view, a ranking list, a tab row and a back
 * icon under a LinearLayout root. Both inflate overloads end in bind. bind checks the four ids in
 * the order ad bar, list, tabs, back, and constructs the binding only when all are found. The
 * first absent id becomes a NullPointerException whose message carries the name from
 * getResourceName. Callers reach the views through the public final fields, and getRoot gives the
 * LinearLayout to set as content.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelroza.view.R;

/**
 * Binds R.layout.activity_major_ranking: the ad bar, the list, the red / black tabs and the back
 * icon, all required.
 */
public final class ActivityMajorRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rankingAdBar;

  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final TabLayout rankingTabs;

  @NonNull
  public final ImageView toolbarBack;

  private ActivityMajorRankingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rankingAdBar, @NonNull RecyclerView rankingList,
      @NonNull TabLayout rankingTabs, @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.rankingAdBar = rankingAdBar;
    this.rankingList = rankingList;
    this.rankingTabs = rankingTabs;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMajorRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMajorRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs; when
    // attaching is asked for, it is done separately just after.
    View root = inflater.inflate(R.layout.activity_major_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMajorRankingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.ranking_ad_bar;
      TextView rankingAdBar = ViewBindings.findChildViewById(rootView, id);
      if (rankingAdBar == null) {
        break missingId;
      }

      id = R.id.ranking_list;
      RecyclerView rankingList = ViewBindings.findChildViewById(rootView, id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.ranking_tabs;
      TabLayout rankingTabs = ViewBindings.findChildViewById(rootView, id);
      if (rankingTabs == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      return new ActivityMajorRankingBinding((LinearLayout) rootView, rankingAdBar, rankingList,
          rankingTabs, toolbarBack);
    }
    // getResourceName yields the full package:type/entry name, for example one ending in
    // id/ranking_tabs, so the message points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
