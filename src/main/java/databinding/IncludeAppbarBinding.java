/*
 * Binds the app bar layout, whose root is itself the toolbar. bind looks up only the title inside
 * it and uses the root for both the root and toolbar fields.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import co.solovpn.R;

/** Binding of layout include_appbar, in the form the Android build generates. */
public final class IncludeAppbarBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private IncludeAppbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAppbarBinding bind(@NonNull View rootView) {
    TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
    // A missing title throws with its resource name.
    if (toolbarTitle == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.toolbar_title)));
    }
    // The view passed in must be the Toolbar itself, not a parent holding one, or this cast
    // throws.
    Toolbar toolbar = (Toolbar) rootView;
    return new IncludeAppbarBinding(toolbar, toolbar, toolbarTitle);
  }
}
