/*
 * Gives typed access to the country screen: its root, the included app bar as its own binding, and
 * the list. bind checks for each view in turn and throws, naming the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solovpn.R;

/** Binding of layout fragment_country, in the form the Android build generates. */
public final class FragmentCountryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeAppbarBinding includeAppbar;

  @NonNull
  public final ListView list;

  private FragmentCountryBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeAppbarBinding includeAppbar, @NonNull ListView list) {
    this.rootView = rootView;
    this.includeAppbar = includeAppbar;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply. attachToParent then adds it by hand
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryBinding bind(@NonNull View rootView) {
    int id = R.id.include_appbar;
    // Each failed lookup leaves id at the view it sought and breaks out of this block, so the
    // message below names that view. For example, a missing list leaves id at R.id.list.
    missingId: {
      View includeAppbar = rootView.findViewById(id);
      if (includeAppbar == null) {
        break missingId;
      }
      IncludeAppbarBinding binding_includeAppbar = IncludeAppbarBinding.bind(includeAppbar);
      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      return new FragmentCountryBinding((LinearLayout) rootView, binding_includeAppbar, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
