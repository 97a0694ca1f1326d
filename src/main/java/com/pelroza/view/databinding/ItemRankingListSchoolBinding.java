/*
 * Binds a school ranking row whose FrameLayout root holds twelve child views: a content
 * LinearLayout, a lock-overlay LinearLayout, an ImageView and nine TextViews. inflate builds the
 * tree from its layout and hands it to bind. bind resolves all twelve children in a fixed order
 * and stops at the first one missing, reporting its resource name in a NullPointerException. On
 * success the private constructor stores every reference in a final public field, so one instance
 * maps to one inflated row and callers reach children without further lookups.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class ItemRankingListSchoolBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than as a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rankingSchoolCategory;

  /**
   * Both LinearLayout fields are found by ID anywhere beneath the root, so their nesting in the
   * layout is not fixed by this class.
   */
  @NonNull
  public final LinearLayout rankingSchoolContentRoot;

  @NonNull
  public final LinearLayout rankingSchoolLockOverlay;

  @NonNull
  public final ImageView rankingSchoolLogo;

  @NonNull
  public final TextView rankingSchoolName;

  @NonNull
  public final TextView rankingSchoolNameEn;

  @NonNull
  public final TextView rankingSchoolProvince;

  @NonNull
  public final TextView rankingSchoolRank;

  @NonNull
  public final TextView rankingSchoolScore;

  @NonNull
  public final TextView rankingSchoolScore2;

  @NonNull
  public final TextView rankingSchoolTags;

  @NonNull
  public final TextView rankingSchoolUnlockBtn;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private ItemRankingListSchoolBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rankingSchoolCategory,
      @NonNull LinearLayout rankingSchoolContentRoot,
      @NonNull LinearLayout rankingSchoolLockOverlay, @NonNull ImageView rankingSchoolLogo,
      @NonNull TextView rankingSchoolName, @NonNull TextView rankingSchoolNameEn,
      @NonNull TextView rankingSchoolProvince, @NonNull TextView rankingSchoolRank,
      @NonNull TextView rankingSchoolScore, @NonNull TextView rankingSchoolScore2,
      @NonNull TextView rankingSchoolTags, @NonNull TextView rankingSchoolUnlockBtn) {
    this.rootView = rootView;
    this.rankingSchoolCategory = rankingSchoolCategory;
    this.rankingSchoolContentRoot = rankingSchoolContentRoot;
    this.rankingSchoolLockOverlay = rankingSchoolLockOverlay;
    this.rankingSchoolLogo = rankingSchoolLogo;
    this.rankingSchoolName = rankingSchoolName;
    this.rankingSchoolNameEn = rankingSchoolNameEn;
    this.rankingSchoolProvince = rankingSchoolProvince;
    this.rankingSchoolRank = rankingSchoolRank;
    this.rankingSchoolScore = rankingSchoolScore;
    this.rankingSchoolScore2 = rankingSchoolScore2;
    this.rankingSchoolTags = rankingSchoolTags;
    this.rankingSchoolUnlockBtn = rankingSchoolUnlockBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingListSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no layout params from a container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingListSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the view is never added twice. When attachToParent is true the
    // next step adds it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_ranking_list_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingListSchoolBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // The twelve lookups follow field order. For example, with ranking_school_logo and
      // ranking_school_tags both absent, the break after the fourth lookup fires first. The
      // message then names ranking_school_logo, and the remaining views are never checked.
      id = R.id.ranking_school_category;
      TextView rankingSchoolCategory = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolCategory == null) {
        break missingId;
      }

      id = R.id.ranking_school_content_root;
      // The generic findChildViewById takes its return type from the assignment. A child with this
      // ID that is not a LinearLayout therefore fails with ClassCastException rather than the
      // missing-view exception.
      LinearLayout rankingSchoolContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolContentRoot == null) {
        break missingId;
      }

      id = R.id.ranking_school_lock_overlay;
      LinearLayout rankingSchoolLockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolLockOverlay == null) {
        break missingId;
      }

      id = R.id.ranking_school_logo;
      ImageView rankingSchoolLogo = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolLogo == null) {
        break missingId;
      }

      id = R.id.ranking_school_name;
      TextView rankingSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolName == null) {
        break missingId;
      }

      id = R.id.ranking_school_name_en;
      TextView rankingSchoolNameEn = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolNameEn == null) {
        break missingId;
      }

      id = R.id.ranking_school_province;
      TextView rankingSchoolProvince = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolProvince == null) {
        break missingId;
      }

      id = R.id.ranking_school_rank;
      TextView rankingSchoolRank = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolRank == null) {
        break missingId;
      }

      id = R.id.ranking_school_score;
      TextView rankingSchoolScore = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolScore == null) {
        break missingId;
      }

      id = R.id.ranking_school_score2;
      TextView rankingSchoolScore2 = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolScore2 == null) {
        break missingId;
      }

      id = R.id.ranking_school_tags;
      TextView rankingSchoolTags = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolTags == null) {
        break missingId;
      }

      id = R.id.ranking_school_unlock_btn;
      TextView rankingSchoolUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (rankingSchoolUnlockBtn == null) {
        break missingId;
      }

      // Every child has been found at this point, but the root cast still throws
      // ClassCastException unless the layout root is a FrameLayout.
      return new ItemRankingListSchoolBinding((FrameLayout) rootView, rankingSchoolCategory,
          rankingSchoolContentRoot, rankingSchoolLockOverlay, rankingSchoolLogo, rankingSchoolName,
          rankingSchoolNameEn, rankingSchoolProvince, rankingSchoolRank, rankingSchoolScore,
          rankingSchoolScore2, rankingSchoolTags, rankingSchoolUnlockBtn);
    }
    // id is whichever lookup last failed, and getResourceName expands it to a full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
