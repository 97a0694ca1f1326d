/*
 * Binds the popup_role_mention layout, a FrameLayout root wrapping one RecyclerView. The inflate
 * overloads create it and pass the root to bind, which finds the list by id and keeps both views
 * in a holder whose fields are fixed once built.
 */
package com.pelroza.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class PopupRoleMentionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRoleMention;

  private PopupRoleMentionBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvRoleMention) {
    this.rootView = rootView;
    this.rvRoleMention = rvRoleMention;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRoleMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRoleMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never requested from the inflater, so the view returned here is the FrameLayout
    // itself and the cast in bind can succeed; the parent only lends layout params unless
    // attachToParent adds the root afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_role_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRoleMentionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.rv_role_mention;
      RecyclerView rvRoleMention = ViewBindings.findChildViewById(rootView, id);
      if (rvRoleMention == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new PopupRoleMentionBinding((FrameLayout) rootView, rvRoleMention);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
