/*
 * Static helpers that forward finishing, starting for a result and recreation to the given
 * Activity. Recreation below API 28 first asks Recreator and falls back to the platform call.
 */
package app.compat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class ActivityHelper extends app.compat.base.CompatBase {
    public static void finishAffinityCompat(Activity activity) {
        activity.finishAffinity();
    }

    public static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode, Bundle bundle) {
        activity.startActivityForResult(intent, requestCode, bundle);
    }

    public static void recreateCompat(Activity activity) {
        // On API 28 and up, tryRecreate is never called. Below that, recreate() runs only when
        // tryRecreate returns false, so a true result skips the platform call.
        if (Build.VERSION.SDK_INT >= 28 || !Recreator.tryRecreate(activity)) {
            activity.recreate();
        }
    }

    public static Delegate getDelegate() {
        return null;
    }

    public interface Delegate {
    }
}
