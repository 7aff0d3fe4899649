/*
 * Gives typed access to the main layout's root and its ad banner container. inflate builds the
 * views, and bind finds the banner, failing at once if the layout has none.
 */
package co.solovpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solovpn.R;

/** Binding of layout activity_main, in the form the Android build generates. */
public final class ActivityMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adBanner;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adBanner) {
    this.rootView = rootView;
    this.adBanner = adBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply. Attaching is then done by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id = R.id.ad_banner;
    FrameLayout adBanner = rootView.findViewById(id);
    // A missing banner throws with the resource name of its id, so the message names the view.
    if (adBanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws.
    return new ActivityMainBinding((LinearLayout) rootView, adBanner);
  }
}
