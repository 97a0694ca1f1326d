/*
 * Binds the activity_beauty_mine layout: a LinearLayout root holding the shared bottom navigation
 * and two text views. inflate creates the tree and calls bind, which resolves the three children
 * in order and throws naming the first one absent.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class ActivityBeautyMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same nested binding type as in ActivityBeautyMainBinding; its own children are checked when it
   * is bound.
   */
  @NonNull
  public final LayoutBeautyBottomNavBinding bottomNav;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvUseGuide;

  private ActivityBeautyMineBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBeautyBottomNavBinding bottomNav, @NonNull TextView tvAppName,
      @NonNull TextView tvUseGuide) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.tvAppName = tvAppName;
    this.tvUseGuide = tvUseGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautyMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_beauty_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // Bound before the text views are looked up, so an error inside the bottom navigation is
      // reported first.
      LayoutBeautyBottomNavBinding binding_bottomNav = LayoutBeautyBottomNavBinding.bind(bottomNav);

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvUseGuide;
      TextView tvUseGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvUseGuide == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a LinearLayout root.
      return new ActivityBeautyMineBinding((LinearLayout) rootView, binding_bottomNav, tvAppName,
          tvUseGuide);
    }
    // After a break, id is the failed one, for example R.id.tvUseGuide when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
