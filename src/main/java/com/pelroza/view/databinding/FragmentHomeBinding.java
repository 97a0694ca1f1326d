/*
 * Gives typed access to the home fragment's views: a LinearLayout root, the FAQ RecyclerView and
 * five TextView feature entries. Callers inflate through either overload or bind an existing view;
 * every route goes through bind, which looks up the six children one by one and gives up at the
 * first absent one. A returned binding therefore has every field set, and it holds no state beyond
 * those final view references.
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
 * Binds R.layout.fragment_home: the FAQ list and the five feature cards, all required.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView faqList;

  @NonNull
  public final TextView featureAiPlan;

  @NonNull
  public final TextView featureAiRecommend;

  @NonNull
  public final TextView featureExpert;

  @NonNull
  public final TextView featurePickLeak;

  @NonNull
  public final TextView featureRanking;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView faqList,
      @NonNull TextView featureAiPlan, @NonNull TextView featureAiRecommend,
      @NonNull TextView featureExpert, @NonNull TextView featurePickLeak,
      @NonNull TextView featureRanking) {
    this.rootView = rootView;
    this.faqList = faqList;
    this.featureAiPlan = featureAiPlan;
    this.featureAiRecommend = featureAiRecommend;
    this.featureExpert = featureExpert;
    this.featurePickLeak = featurePickLeak;
    this.featureRanking = featureRanking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the fragment layout's root rather than parent;
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Passing true with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      // The ID is faq_list with an underscore and maps to the faqList field, while the feature IDs
      // match their field names exactly.
      id = R.id.faq_list;
      RecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.featureAiPlan;
      TextView featureAiPlan = ViewBindings.findChildViewById(rootView, id);
      if (featureAiPlan == null) {
        break missingId;
      }

      id = R.id.featureAiRecommend;
      TextView featureAiRecommend = ViewBindings.findChildViewById(rootView, id);
      if (featureAiRecommend == null) {
        break missingId;
      }

      id = R.id.featureExpert;
      TextView featureExpert = ViewBindings.findChildViewById(rootView, id);
      if (featureExpert == null) {
        break missingId;
      }

      id = R.id.featurePickLeak;
      TextView featurePickLeak = ViewBindings.findChildViewById(rootView, id);
      if (featurePickLeak == null) {
        break missingId;
      }

      id = R.id.featureRanking;
      TextView featureRanking = ViewBindings.findChildViewById(rootView, id);
      if (featureRanking == null) {
        break missingId;
      }

      // The cast assumes fragment_home's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentHomeBinding((LinearLayout) rootView, faqList, featureAiPlan,
          featureAiRecommend, featureExpert, featurePickLeak, featureRanking);
    }
    // For example, if featureExpert is absent, id is R.id.featureExpert when this runs and the
    // message names that resource; the three views found before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
