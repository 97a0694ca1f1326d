/*
 * Binds the views of the activity_ai_recommend layout into one object of final fields. The inflate
 * overloads inflate that layout and pass the root to bind, and bind can also be called on an
 * existing tree. bind resolves the submit button, the back image and five form rows, wrapping each
 * row view in a picker or input row binding, and throws if any required view is absent.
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

public final class ActivityAiRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LayoutFormRowPickerBinding rowExclude;

  @NonNull
  public final LayoutFormRowPickerBinding rowInterest;

  @NonNull
  public final LayoutFormRowPickerBinding rowJob;

  @NonNull
  public final LayoutFormRowInputBinding rowScore;

  @NonNull
  public final LayoutFormRowPickerBinding rowSubject;

  /**
   * Unlike the plan form binding, bind here looks up no toolbar view; only the back image is
   * required.
   */
  @NonNull
  public final ImageView toolbarBack;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null there.
   */
  private ActivityAiRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull LayoutFormRowPickerBinding rowExclude,
      @NonNull LayoutFormRowPickerBinding rowInterest, @NonNull LayoutFormRowPickerBinding rowJob,
      @NonNull LayoutFormRowInputBinding rowScore,
      @NonNull LayoutFormRowPickerBinding rowSubject, @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.rowExclude = rowExclude;
    this.rowInterest = rowInterest;
    this.rowJob = rowJob;
    this.rowScore = rowScore;
    this.rowSubject = rowSubject;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off in the inflater call; when the caller asks to attach, the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ai_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiRecommendBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step jumps past the return, leaving id set to the first id that was not
    // found.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.row_exclude;
      View rowExclude = ViewBindings.findChildViewById(rootView, id);
      if (rowExclude == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowExclude = LayoutFormRowPickerBinding.bind(rowExclude);

      id = R.id.row_interest;
      View rowInterest = ViewBindings.findChildViewById(rootView, id);
      if (rowInterest == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowInterest = LayoutFormRowPickerBinding.bind(rowInterest);

      id = R.id.row_job;
      View rowJob = ViewBindings.findChildViewById(rootView, id);
      if (rowJob == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowJob = LayoutFormRowPickerBinding.bind(rowJob);

      id = R.id.row_score;
      View rowScore = ViewBindings.findChildViewById(rootView, id);
      if (rowScore == null) {
        break missingId;
      }
      // row_score is the only input row here; the other four rows are picker rows.
      LayoutFormRowInputBinding binding_rowScore = LayoutFormRowInputBinding.bind(rowScore);

      id = R.id.row_subject;
      View rowSubject = ViewBindings.findChildViewById(rootView, id);
      if (rowSubject == null) {
        break missingId;
      }
      LayoutFormRowPickerBinding binding_rowSubject = LayoutFormRowPickerBinding.bind(rowSubject);

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast to pass.
      return new ActivityAiRecommendBinding((LinearLayout) rootView, btnSubmit, binding_rowExclude,
          binding_rowInterest, binding_rowJob, binding_rowScore, binding_rowSubject, toolbarBack);
    }
    // getResourceName turns the numeric id into its name, so if only toolbar_back is missing the
    // message ends with the full name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
