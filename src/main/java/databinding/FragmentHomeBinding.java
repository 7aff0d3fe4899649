/*
 * Gives typed access to the home layout: the connect button, the status view, four plain buttons
 * and the included app bar as its own binding. bind looks each view up in a fixed order and throws
 * on the first one missing, so a binding is built only when all are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.solovpn.R;
import homeui.ConnectButton;
import homeui.StatusView;

/** Binding of layout fragment_home, in the form the Android build generates. */
public final class FragmentHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConnectButton btnConnect;

  @NonNull
  public final Button facebook;

  @NonNull
  public final IncludeAppbarBinding includeAppbar;

  @NonNull
  public final Button more;

  @NonNull
  public final StatusView statusView;

  @NonNull
  public final Button twitter;

  @NonNull
  public final Button youtube;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ConnectButton btnConnect,
      @NonNull Button facebook, @NonNull IncludeAppbarBinding includeAppbar, @NonNull Button more,
      @NonNull StatusView statusView, @NonNull Button twitter, @NonNull Button youtube) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.facebook = facebook;
    this.includeAppbar = includeAppbar;
    this.more = more;
    this.statusView = statusView;
    this.twitter = twitter;
    this.youtube = youtube;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id = R.id.btn_connect;
    // id holds the id of the view just looked up, and a break leaves it there, so the exception
    // names the missing view. If twitter is absent, id is R.id.twitter when the block is left.
    missingId: {
      // findViewById searches the whole tree under the root, so each view may sit at any depth.
      ConnectButton btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }
      id = R.id.facebook;
      Button facebook = rootView.findViewById(id);
      if (facebook == null) {
        break missingId;
      }
      id = R.id.include_appbar;
      View includeAppbar = rootView.findViewById(id);
      if (includeAppbar == null) {
        break missingId;
      }
      // The app bar's own views are checked here, before the later lookups, so a missing toolbar
      // title throws from IncludeAppbarBinding rather than below.
      IncludeAppbarBinding binding_includeAppbar = IncludeAppbarBinding.bind(includeAppbar);
      id = R.id.more;
      Button more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }
      id = R.id.status_view;
      StatusView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.twitter;
      Button twitter = rootView.findViewById(id);
      if (twitter == null) {
        break missingId;
      }
      id = R.id.youtube;
      Button youtube = rootView.findViewById(id);
      if (youtube == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new FragmentHomeBinding((LinearLayout) rootView, btnConnect, facebook,
          binding_includeAppbar, more, statusView, twitter, youtube);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
