/*
 * Gives typed, final references to the views of the activity_ai_generate_plan layout. A caller
 * either uses an inflate overload, which inflates the layout and hands the root to bind, or calls
 * bind on a tree it already has. bind looks up each required view by id under the root and turns
 * the included row views into their own picker or input row bindings. It builds the object only
 * when every view is found, and throws otherwise. The instance stays tied to the one tree it was
 * built from.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelroza.view.R;

public final class ActivityAiGeneratePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Nested binding for the included row; the row's inner views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final LayoutFormRowPickerBinding rowCity;

  @NonNull
  public final LayoutFormRowPickerBinding rowMajor;

  @NonNull
  public final LayoutFormRowPickerBinding rowProvince;

  /**
   * rowRank and rowScore use the input-row binding type, while the other five rows use the
   * picker-row type, so their inner fields differ.
   */
  @NonNull
  public final LayoutFormRowInputBinding rowRank;

  @NonNull
  public final LayoutFormRowPickerBinding rowSchoolType;

  @NonNull
  public final LayoutFormRowInputBinding rowScore;

  @NonNull
  public final LayoutFormRowPickerBinding rowSubject;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarBack;

  private ActivityAiGeneratePlanBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull LayoutFormRowPickerBinding rowCity, @NonNull LayoutFormRowPickerBinding rowMajor,
      @NonNull LayoutFormRowPickerBinding rowProvince, @NonNull LayoutFormRowInputBinding rowRank,
      @NonNull LayoutFormRowPickerBinding rowSchoolType, @NonNull LayoutFormRowInputBinding rowScore,
      @NonNull LayoutFormRowPickerBinding rowSubject, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rowCity = rowCity;
    this.rowMajor = rowMajor;
    this.rowProvince = rowProvince;
    this.rowRank = rowRank;
    this.rowSchoolType = rowSchoolType;
    this.rowScore = rowScore;
    this.rowSubject = rowSubject;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiGeneratePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiGeneratePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and
    // attaching is done by hand below. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ai_generate_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiGeneratePlanBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step sets id before searching and breaks out on null, so the return inside is reached
    // only when every view was found.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.row_city;
      View rowCity = ViewBindings.findChildViewById(rootView, id);
      if (rowCity == null) {
        break missingId;
      }
      // The nested bind checks the row's own children and can throw for them before the later ids
      // here are tried.
      LayoutFormRowPickerBinding binding_rowCity = LayoutFormRowPickerBinding.bind(rowCity);

      id = R.id.row_major;
      View rowMajor = ViewBindings.findChildViewById(rootView, id);
      if (rowMajor == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowMajor = LayoutFormRowPickerBinding.bind(rowMajor);

      id = R.id.row_province;
      View rowProvince = ViewBindings.findChildViewById(rootView, id);
      if (rowProvince == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowProvince = LayoutFormRowPickerBinding.bind(rowProvince);

      id = R.id.row_rank;
      View rowRank = ViewBindings.findChildViewById(rootView, id);
      if (rowRank == null) {
        break missingId;
      }
      LayoutFormRowInputBinding binding_rowRank = LayoutFormRowInputBinding.bind(rowRank);

      id = R.id.row_school_type;
      View rowSchoolType = ViewBindings.findChildViewById(rootView, id);
      if (rowSchoolType == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowSchoolType = LayoutFormRowPickerBinding.bind(rowSchoolType);

      id = R.id.row_score;
      View rowScore = ViewBindings.findChildViewById(rootView, id);
      if (rowScore == null) {
        break missingId;
      }
      LayoutFormRowInputBinding binding_rowScore = LayoutFormRowInputBinding.bind(rowScore);

      id = R.id.row_subject;
      View rowSubject = ViewBindings.findChildViewById(rootView, id);
      if (rowSubject == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowSubject = LayoutFormRowPickerBinding.bind(rowSubject);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException, not the missing-view error.
      return new ActivityAiGeneratePlanBinding((LinearLayout) rootView, btnSubmit, binding_rowCity,
          binding_rowMajor, binding_rowProvince, binding_rowRank, binding_rowSchoolType,
          binding_rowScore, binding_rowSubject, toolbar, toolbarBack);
    }
    // Only reached through a break. Example: if row_major is absent, btn_submit and row_city have
    // passed, id equals R.id.row_major, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
