/*
 * Collects the views of the activity_beauty_main layout into one object: a nested bottom
 * navigation binding, two RecyclerViews, a row of tab containers and a set of labels and icons.
 * The inflate overloads inflate the layout and pass its root to bind, which can also be used on an
 * existing tree. bind looks up 24 required views under a LinearLayout root one after another. It
 * stops at the first missing one and throws with its resource name, and otherwise passes all of
 * them to the private constructor. The binding sets no adapters, listeners or text; it only hands
 * out references.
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

import com.pelroza.view.R;

public final class ActivityBeautyMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included bottom navigation; ActivityBeautyMineBinding uses the same
   * type, so a change to that included layout affects both bindings.
   */
  @NonNull
  public final LayoutBeautyBottomNavBinding bottomNav;

  @NonNull
  public final ImageView ivGameIcon;

  @NonNull
  public final LinearLayout llSwitchGame;

  /**
   * Tabs come as four parallel sets, Gun, Outfit, Setting and Vehicle, each with an ll container,
   * a tv label and a v view; each view of a set is looked up separately, so any one missing view
   * fails the whole bind.
   */
  @NonNull
  public final LinearLayout llTabGun;

  @NonNull
  public final LinearLayout llTabOutfit;

  @NonNull
  public final LinearLayout llTabSetting;

  @NonNull
  public final LinearLayout llTabVehicle;

  @NonNull
  public final LinearLayout llTabs;

  /**
   * Both lists are only referenced here; layout managers and adapters are not set by this class.
   */
  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final RecyclerView rvSkin;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvHeroDesc;

  @NonNull
  public final TextView tvHeroState;

  @NonNull
  public final TextView tvStartNode;

  @NonNull
  public final TextView tvTabGun;

  @NonNull
  public final TextView tvTabOutfit;

  @NonNull
  public final TextView tvTabSetting;

  @NonNull
  public final TextView tvTabVehicle;

  @NonNull
  public final TextView tvUnlockAll;

  @NonNull
  public final TextView tvUnlockAllDesc;

  /**
   * Typed as plain View, so only View methods are available on these without a cast.
   */
  @NonNull
  public final View vTabGun;

  @NonNull
  public final View vTabOutfit;

  @NonNull
  public final View vTabSetting;

  @NonNull
  public final View vTabVehicle;

  /**
   * Private and positional: bind must pass the 24 views in this exact order. Many parameters share
   * a type, so swapping two TextViews or two LinearLayouts would compile and assign the wrong view
   * to a field.
   */
  private ActivityBeautyMainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBeautyBottomNavBinding bottomNav, @NonNull ImageView ivGameIcon,
      @NonNull LinearLayout llSwitchGame, @NonNull LinearLayout llTabGun,
      @NonNull LinearLayout llTabOutfit, @NonNull LinearLayout llTabSetting,
      @NonNull LinearLayout llTabVehicle, @NonNull LinearLayout llTabs,
      @NonNull RecyclerView rvSetting, @NonNull RecyclerView rvSkin, @NonNull TextView tvAppName,
      @NonNull TextView tvHeroDesc, @NonNull TextView tvHeroState,
      @NonNull TextView tvStartNode, @NonNull TextView tvTabGun, @NonNull TextView tvTabOutfit,
      @NonNull TextView tvTabSetting, @NonNull TextView tvTabVehicle, @NonNull TextView tvUnlockAll,
      @NonNull TextView tvUnlockAllDesc, @NonNull View vTabGun, @NonNull View vTabOutfit,
      @NonNull View vTabSetting, @NonNull View vTabVehicle) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.ivGameIcon = ivGameIcon;
    this.llSwitchGame = llSwitchGame;
    this.llTabGun = llTabGun;
    this.llTabOutfit = llTabOutfit;
    this.llTabSetting = llTabSetting;
    this.llTabVehicle = llTabVehicle;
    this.llTabs = llTabs;
    this.rvSetting = rvSetting;
    this.rvSkin = rvSkin;
    this.tvAppName = tvAppName;
    this.tvHeroDesc = tvHeroDesc;
    this.tvHeroState = tvHeroState;
    this.tvStartNode = tvStartNode;
    this.tvTabGun = tvTabGun;
    this.tvTabOutfit = tvTabOutfit;
    this.tvTabSetting = tvTabSetting;
    this.tvTabVehicle = tvTabVehicle;
    this.tvUnlockAll = tvUnlockAll;
    this.tvUnlockAllDesc = tvUnlockAllDesc;
    this.vTabGun = vTabGun;
    this.vTabOutfit = vTabOutfit;
    this.vTabSetting = vTabSetting;
    this.vTabVehicle = vTabVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root the binding was built from.
    return rootView;
  }

  @NonNull
  public static ActivityBeautyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params, and the addView below
    // attaches when asked, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_beauty_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautyMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so it names the missing view after a break out of
    // the block below.
    int id;
    missingId: {
      id = R.id.bottomNav;
      View bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }
      // The nested bind validates the bottom navigation's own children, so a problem inside that
      // included layout throws from there before any id below is checked.
      LayoutBeautyBottomNavBinding binding_bottomNav = LayoutBeautyBottomNavBinding.bind(bottomNav);

      id = R.id.ivGameIcon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.llSwitchGame;
      LinearLayout llSwitchGame = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchGame == null) {
        break missingId;
      }

      id = R.id.llTabGun;
      LinearLayout llTabGun = ViewBindings.findChildViewById(rootView, id);
      if (llTabGun == null) {
        break missingId;
      }

      id = R.id.llTabOutfit;
      LinearLayout llTabOutfit = ViewBindings.findChildViewById(rootView, id);
      if (llTabOutfit == null) {
        break missingId;
      }

      id = R.id.llTabSetting;
      LinearLayout llTabSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTabSetting == null) {
        break missingId;
      }

      id = R.id.llTabVehicle;
      LinearLayout llTabVehicle = ViewBindings.findChildViewById(rootView, id);
      if (llTabVehicle == null) {
        break missingId;
      }

      id = R.id.llTabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.rvSetting;
      // findChildViewById is generic, so the target type of the assignment picks the view class; a
      // view with this id that is not a RecyclerView fails with ClassCastException here rather
      // than returning null.
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.rvSkin;
      RecyclerView rvSkin = ViewBindings.findChildViewById(rootView, id);
      if (rvSkin == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvHeroDesc;
      TextView tvHeroDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroDesc == null) {
        break missingId;
      }

      id = R.id.tvHeroState;
      TextView tvHeroState = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroState == null) {
        break missingId;
      }

      id = R.id.tvStartNode;
      TextView tvStartNode = ViewBindings.findChildViewById(rootView, id);
      if (tvStartNode == null) {
        break missingId;
      }

      id = R.id.tvTabGun;
      TextView tvTabGun = ViewBindings.findChildViewById(rootView, id);
      if (tvTabGun == null) {
        break missingId;
      }

      id = R.id.tvTabOutfit;
      TextView tvTabOutfit = ViewBindings.findChildViewById(rootView, id);
      if (tvTabOutfit == null) {
        break missingId;
      }

      id = R.id.tvTabSetting;
      TextView tvTabSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSetting == null) {
        break missingId;
      }

      id = R.id.tvTabVehicle;
      TextView tvTabVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabVehicle == null) {
        break missingId;
      }

      id = R.id.tvUnlockAll;
      TextView tvUnlockAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAll == null) {
        break missingId;
      }

      id = R.id.tvUnlockAllDesc;
      TextView tvUnlockAllDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockAllDesc == null) {
        break missingId;
      }

      // The v views are found as plain View, so any widget type with these ids is accepted.
      id = R.id.vTabGun;
      View vTabGun = ViewBindings.findChildViewById(rootView, id);
      if (vTabGun == null) {
        break missingId;
      }

      id = R.id.vTabOutfit;
      View vTabOutfit = ViewBindings.findChildViewById(rootView, id);
      if (vTabOutfit == null) {
        break missingId;
      }

      id = R.id.vTabSetting;
      View vTabSetting = ViewBindings.findChildViewById(rootView, id);
      if (vTabSetting == null) {
        break missingId;
      }

      id = R.id.vTabVehicle;
      View vTabVehicle = ViewBindings.findChildViewById(rootView, id);
      if (vTabVehicle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups passed; the root cast fails with ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityBeautyMainBinding((LinearLayout) rootView, binding_bottomNav, ivGameIcon,
          llSwitchGame, llTabGun, llTabOutfit, llTabSetting, llTabVehicle, llTabs, rvSetting,
          rvSkin, tvAppName, tvHeroDesc, tvHeroState, tvStartNode, tvTabGun, tvTabOutfit,
          tvTabSetting, tvTabVehicle, tvUnlockAll, tvUnlockAllDesc, vTabGun, vTabOutfit, vTabSetting,
          vTabVehicle);
    }
    // Example: with llTabs missing, the first seven lookups pass, id holds R.id.llTabs, and the
    // exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
