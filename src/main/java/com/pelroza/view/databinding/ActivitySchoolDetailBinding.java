/*
 * View binding for the school detail layout under a LinearLayout root. It holds a hero block with
 * a name, an English name and a tag row, plus an intro card. It also holds reason and contact
 * cards, each paired with an overlay and an unlock button, and four included contact rows. inflate
 * builds the views from R.layout.activity_school_detail and passes the root to bind. bind looks up
 * all sixteen child views, alphabetically by id name, and returns the four included rows as nested
 * bindings rather than plain views. The first missing id stops the lookup and is thrown as a
 * NullPointerException naming it.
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

/**
 * Binds R.layout.activity_school_detail: the hero, the intro card, the reason and contact cards with
 * their lock overlays, and the four included contact rows.
 */
public final class ActivitySchoolDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout introCard;

  @NonNull
  public final LinearLayout schoolContactContent;

  @NonNull
  public final LinearLayout schoolContactOverlay;

  /**
   * Each contact row field is the binding of an included layout. Views inside a row are reached
   * through that object, such as schoolContactRowPhone's own fields, not through this class.
   */
  @NonNull
  public final ItemSchoolDetailContactRowBinding schoolContactRowAddress;

  @NonNull
  public final ItemSchoolDetailContactRowBinding schoolContactRowEmail;

  @NonNull
  public final ItemSchoolDetailContactRowBinding schoolContactRowOfficial;

  @NonNull
  public final ItemSchoolDetailContactRowBinding schoolContactRowPhone;

  @NonNull
  public final TextView schoolContactUnlockBtn;

  @NonNull
  public final TextView schoolDetailIntro;

  @NonNull
  public final TextView schoolHeroName;

  @NonNull
  public final TextView schoolHeroNameEn;

  @NonNull
  public final LinearLayout schoolHeroTags;

  @NonNull
  public final TextView schoolReasonContent;

  @NonNull
  public final LinearLayout schoolReasonOverlay;

  @NonNull
  public final TextView schoolReasonUnlockBtn;

  /**
   * Here toolbarBack is a TextView, unlike the ImageView with the same id in the ranking and pick
   * screens. Code shared across these screens cannot assume one view type.
   */
  @NonNull
  public final TextView toolbarBack;

  private ActivitySchoolDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout introCard, @NonNull LinearLayout schoolContactContent,
      @NonNull LinearLayout schoolContactOverlay,
      @NonNull ItemSchoolDetailContactRowBinding schoolContactRowAddress,
      @NonNull ItemSchoolDetailContactRowBinding schoolContactRowEmail,
      @NonNull ItemSchoolDetailContactRowBinding schoolContactRowOfficial,
      @NonNull ItemSchoolDetailContactRowBinding schoolContactRowPhone,
      @NonNull TextView schoolContactUnlockBtn, @NonNull TextView schoolDetailIntro,
      @NonNull TextView schoolHeroName, @NonNull TextView schoolHeroNameEn,
      @NonNull LinearLayout schoolHeroTags, @NonNull TextView schoolReasonContent,
      @NonNull LinearLayout schoolReasonOverlay, @NonNull TextView schoolReasonUnlockBtn,
      @NonNull TextView toolbarBack) {
    this.rootView = rootView;
    this.introCard = introCard;
    this.schoolContactContent = schoolContactContent;
    this.schoolContactOverlay = schoolContactOverlay;
    this.schoolContactRowAddress = schoolContactRowAddress;
    this.schoolContactRowEmail = schoolContactRowEmail;
    this.schoolContactRowOfficial = schoolContactRowOfficial;
    this.schoolContactRowPhone = schoolContactRowPhone;
    this.schoolContactUnlockBtn = schoolContactUnlockBtn;
    this.schoolDetailIntro = schoolDetailIntro;
    this.schoolHeroName = schoolHeroName;
    this.schoolHeroNameEn = schoolHeroNameEn;
    this.schoolHeroTags = schoolHeroTags;
    this.schoolReasonContent = schoolReasonContent;
    this.schoolReasonOverlay = schoolReasonOverlay;
    this.schoolReasonUnlockBtn = schoolReasonUnlockBtn;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout's own root rather than parent; when
    // attachToParent is true, the root is added afterwards by hand.
    View root = inflater.inflate(R.layout.activity_school_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup below, so when a break happens it holds the view that
    // was not found. For example, with school_hero_name absent, the error names it, and the tags,
    // reason and back views are never checked.
    missingId: {
      id = R.id.intro_card;
      LinearLayout introCard = ViewBindings.findChildViewById(rootView, id);
      if (introCard == null) {
        break missingId;
      }

      id = R.id.school_contact_content;
      LinearLayout schoolContactContent = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactContent == null) {
        break missingId;
      }

      id = R.id.school_contact_overlay;
      LinearLayout schoolContactOverlay = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactOverlay == null) {
        break missingId;
      }

      // The include's root is found as a plain View under the id given to it in this layout, then
      // wrapped in its own binding just below.
      id = R.id.school_contact_row_address;
      View schoolContactRowAddress = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactRowAddress == null) {
        break missingId;
      }
      // The row binding is built right away, before the next lookup. Whatever
      // ItemSchoolDetailContactRowBinding.bind does with this row therefore happens before the
      // later ids here are checked.
      ItemSchoolDetailContactRowBinding binding_schoolContactRowAddress = ItemSchoolDetailContactRowBinding.bind(schoolContactRowAddress);

      id = R.id.school_contact_row_email;
      View schoolContactRowEmail = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactRowEmail == null) {
        break missingId;
      }
      ItemSchoolDetailContactRowBinding binding_schoolContactRowEmail = ItemSchoolDetailContactRowBinding.bind(schoolContactRowEmail);

      id = R.id.school_contact_row_official;
      View schoolContactRowOfficial = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactRowOfficial == null) {
        break missingId;
      }
      ItemSchoolDetailContactRowBinding binding_schoolContactRowOfficial = ItemSchoolDetailContactRowBinding.bind(schoolContactRowOfficial);

      id = R.id.school_contact_row_phone;
      View schoolContactRowPhone = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactRowPhone == null) {
        break missingId;
      }
      ItemSchoolDetailContactRowBinding binding_schoolContactRowPhone = ItemSchoolDetailContactRowBinding.bind(schoolContactRowPhone);

      id = R.id.school_contact_unlock_btn;
      TextView schoolContactUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (schoolContactUnlockBtn == null) {
        break missingId;
      }

      id = R.id.school_detail_intro;
      TextView schoolDetailIntro = ViewBindings.findChildViewById(rootView, id);
      if (schoolDetailIntro == null) {
        break missingId;
      }

      id = R.id.school_hero_name;
      TextView schoolHeroName = ViewBindings.findChildViewById(rootView, id);
      if (schoolHeroName == null) {
        break missingId;
      }

      id = R.id.school_hero_name_en;
      TextView schoolHeroNameEn = ViewBindings.findChildViewById(rootView, id);
      if (schoolHeroNameEn == null) {
        break missingId;
      }

      id = R.id.school_hero_tags;
      LinearLayout schoolHeroTags = ViewBindings.findChildViewById(rootView, id);
      if (schoolHeroTags == null) {
        break missingId;
      }

      id = R.id.school_reason_content;
      TextView schoolReasonContent = ViewBindings.findChildViewById(rootView, id);
      if (schoolReasonContent == null) {
        break missingId;
      }

      id = R.id.school_reason_overlay;
      LinearLayout schoolReasonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (schoolReasonOverlay == null) {
        break missingId;
      }

      id = R.id.school_reason_unlock_btn;
      TextView schoolReasonUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (schoolReasonUnlockBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      // Looked up last, so if both this and an earlier view are absent, only the earlier one is
      // reported.
      TextView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The constructor receives the four row bindings, not the row views, in the same
      // alphabetical order as the fields. The root cast requires a LinearLayout.
      return new ActivitySchoolDetailBinding((LinearLayout) rootView, introCard,
          schoolContactContent, schoolContactOverlay, binding_schoolContactRowAddress,
          binding_schoolContactRowEmail, binding_schoolContactRowOfficial,
          binding_schoolContactRowPhone, schoolContactUnlockBtn, schoolDetailIntro, schoolHeroName,
          schoolHeroNameEn, schoolHeroTags, schoolReasonContent, schoolReasonOverlay,
          schoolReasonUnlockBtn, toolbarBack);
    }
    // Reached only through a break. The full resource name, for example one ending in
    // id/school_reason_overlay, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
