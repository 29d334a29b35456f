/*
 * Binds the included placeholder layout. It finds the one required child, the ScrollView
 * fl_adplaceholder, and casts the given view to RelativeLayout to serve as the root. If the
 * ScrollView is absent, it throws a NullPointerException that carries its resource name.
 */
package com.syviza.tools.minecraft_app_11.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

public final class AdPlaceholderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView adPlaceholder;

  private AdPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView adPlaceholder) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
  }

  @NonNull
  public static AdPlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.fl_adplaceholder;
      ScrollView adPlaceholder = rootView.findViewById(id);
      if (adPlaceholder == null) {
        break missingId;
      }

      // The cast assumes the included layout's root is a RelativeLayout, otherwise
      // ClassCastException is thrown.
      return new AdPlaceholderBinding((RelativeLayout) rootView, adPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
