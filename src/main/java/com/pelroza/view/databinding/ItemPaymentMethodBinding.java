/*
 * Holds typed references to a payment-method row: a LinearLayout root with two ImageViews and a
 * TextView. A caller either inflates the row layout or passes an already inflated tree to bind.
 * Both paths check each child and fail with a NullPointerException naming the first absent ID.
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

public final class ItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final ImageView ivPaySelect;

  @NonNull
  public final TextView tvPayName;

  private ItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPayIcon,
      @NonNull ImageView ivPaySelect, @NonNull TextView tvPayName) {
    this.rootView = rootView;
    this.ivPayIcon = ivPayIcon;
    this.ivPaySelect = ivPaySelect;
    this.tvPayName = tvPayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view is added at most once, by the explicit
    // addView below when requested.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentMethodBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_pay_icon;
      // findChildViewById searches beneath the root's children, not the root itself, and returns
      // null rather than throwing when the ID is absent.
      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.iv_pay_select;
      ImageView ivPaySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivPaySelect == null) {
        break missingId;
      }

      id = R.id.tv_pay_name;
      TextView tvPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayName == null) {
        break missingId;
      }

      return new ItemPaymentMethodBinding((LinearLayout) rootView, ivPayIcon, ivPaySelect,
          tvPayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
