/*
 * Gives typed access to the ranking list fragment: a LinearLayout root, a filter button, a
 * subtitle, a SmartRefreshLayout, its RecyclerView and an included empty-state layout held as its
 * own ViewEmptyStateBinding. bind checks and binds the included view first, then the four plain
 * children in order, and throws NullPointerException naming the first ID it cannot find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds R.layout.fragment_ranking_list: filter button, subtitle, the refresh layout with its
 * recycler, and the included empty state.
 */
public final class FragmentRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The include is held as a nested binding, so its inner views are reached through this field.
   */
  @NonNull
  public final ViewEmptyStateBinding rankingEmptyState;

  @NonNull
  public final TextView rankingFilterBtn;

  @NonNull
  public final RecyclerView rankingListRecycler;

  @NonNull
  public final SmartRefreshLayout rankingListRefresh;

  @NonNull
  public final TextView rankingListSubtitle;

  private FragmentRankingListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewEmptyStateBinding rankingEmptyState, @NonNull TextView rankingFilterBtn,
      @NonNull RecyclerView rankingListRecycler, @NonNull SmartRefreshLayout rankingListRefresh,
      @NonNull TextView rankingListSubtitle) {
    this.rootView = rootView;
    this.rankingEmptyState = rankingEmptyState;
    this.rankingFilterBtn = rankingFilterBtn;
    this.rankingListRecycler = rankingListRecycler;
    this.rankingListRefresh = rankingListRefresh;
    this.rankingListSubtitle = rankingListSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return fragment_ranking_list's root instead of parent, and
    // that root is what bind searches.
    View root = inflater.inflate(R.layout.fragment_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingListBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.ranking_empty_state;
      // Looked up as a plain View because the include's root type is handled by
      // ViewEmptyStateBinding.
      View rankingEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (rankingEmptyState == null) {
        break missingId;
      }
      // Binding the include here means any failure in ViewEmptyStateBinding.bind surfaces before
      // the filter button, list or subtitle are checked.
      ViewEmptyStateBinding binding_rankingEmptyState = ViewEmptyStateBinding.bind(rankingEmptyState);

      id = R.id.ranking_filter_btn;
      TextView rankingFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (rankingFilterBtn == null) {
        break missingId;
      }

      id = R.id.ranking_list_recycler;
      RecyclerView rankingListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (rankingListRecycler == null) {
        break missingId;
      }

      id = R.id.ranking_list_refresh;
      SmartRefreshLayout rankingListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rankingListRefresh == null) {
        break missingId;
      }

      id = R.id.ranking_list_subtitle;
      TextView rankingListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rankingListSubtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new FragmentRankingListBinding((LinearLayout) rootView, binding_rankingEmptyState,
          rankingFilterBtn, rankingListRecycler, rankingListRefresh, rankingListSubtitle);
    }
    // For example, with the recycler absent, id is R.id.ranking_list_recycler and the message
    // names it; the refresh layout and subtitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
