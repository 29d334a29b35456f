/*
 * Wraps the inflated activity_main layout in an object that exposes its banner, title bar, ad
 * placeholder, bottom navigation and title views as typed final fields. inflate builds the view
 * tree and passes it to bind. bind looks up each required child by ID and either builds the
 * binding or throws an exception naming the first ID it could not find. The root view itself
 * doubles as contentLayout, so the layout's root must be a RelativeLayout.
 */
package com.syviza.tools.minecraft_app_11.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public final class ActivityMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final RelativeLayout cTitle;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Nested binding for the included placeholder layout, built by AdPlaceholderBinding.bind from
   * the view with ID inc_na.
   */
  @NonNull
  public final AdPlaceholderBinding incPlaceholder;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final TextView title;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout banner,
      @NonNull RelativeLayout cTitle, @NonNull RelativeLayout contentLayout,
      @NonNull AdPlaceholderBinding incPlaceholder, @NonNull BottomNavigationView navView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.cTitle = cTitle;
    this.contentLayout = contentLayout;
    this.incPlaceholder = incPlaceholder;
    this.navView = navView;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and added afterwards, so parent only supplies layout
    // params; when attachToParent is true the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.banner;
      RelativeLayout banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.c_title;
      RelativeLayout cTitle = rootView.findViewById(id);
      if (cTitle == null) {
        break missingId;
      }

      // The root is reused as contentLayout without a lookup; this cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.inc_na;
      View incPlaceholder = rootView.findViewById(id);
      if (incPlaceholder == null) {
        break missingId;
      }
      // A missing child inside the included layout throws from the nested bind, not by breaking
      // out of this block.
      AdPlaceholderBinding binding_incPlaceholder = AdPlaceholderBinding.bind(incPlaceholder);

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, banner, cTitle, contentLayout,
          binding_incPlaceholder, navView, title);
    }
    // id still holds the last ID tried: for example, if banner, c_title and inc_na were found but
    // nav_view was not, the message names nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
