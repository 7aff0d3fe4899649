/*
 * A notification action built from an icon resource id, a title and a PendingIntent, with fixed
 * defaults: no remote inputs, generated replies allowed, semantic action 0, enabled, and no user
 * interface shown. The constructor wraps a non-zero id in an IconCompat. It copies the id into
 * iconResId only when the icon's type resolves to a resource. getIcon later rebuilds the icon from
 * that id when icon is null.
 */
package app.compat.ui;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.lang.reflect.InvocationTargetException;

public class NotificationAction {
    public PendingIntent actionIntent;
    public boolean allowGeneratedReplies;
    public final ReplyInput[] dataOnlyRemoteInputs;
    public final Bundle extras;
    public boolean enabled;
    public final ReplyInput[] remoteInputs;
    public final int semanticAction;

    public NotificationAction(int iconRes, CharSequence title, PendingIntent intent) {
        IconCompat compat;
        // A zero id means no icon, so icon stays null and iconResId keeps its default of 0.
        if (iconRes == 0) {
            compat = null;
        } else {
            compat = IconCompat.createWithResource(null, "", iconRes);
        }
        Bundle bundle = new Bundle();
        this.enabled = true;
        this.icon = compat;
        if (compat != null) {
            int storedType = compat.mType;
            int type = -1;
            int sdk;
            // an icon without a stored type wraps a platform Icon, which is asked for its type
            if (storedType == IconCompat.TYPE_UNKNOWN && (sdk = Build.VERSION.SDK_INT) >= 23) {
                Icon platformIcon = (Icon) compat.b;
                // API 28 exposes Icon.getType directly. On API 23 to 27 the same method is reached
                // by reflection, and any exception there leaves type at -1, so no id is kept.
                if (sdk >= 28) {
                    type = platformIcon.getType();
                } else {
                    try {
                        type = (Integer) platformIcon.getClass().getMethod("getType").invoke(platformIcon);
                    } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        new StringBuilder().append("Unable to get icon type ").append(platformIcon).toString();
                    }
                }
            } else {
                type = compat.mType;
            }
            // Only a resource icon keeps its resource id.
            if (type == IconCompat.TYPE_RESOURCE) {
                this.iconResId = compat.getResId();
            }
        }
        // Null passes through. A title over 5120 characters is cut to its first 5120.
        this.title = NotificationBuilder.clipText(title);
        this.actionIntent = intent;
        this.extras = bundle;
        this.remoteInputs = null;
        this.dataOnlyRemoteInputs = null;
        this.allowGeneratedReplies = true;
        this.semanticAction = 0;
        this.enabled = true;
        this.showsUserInterface = false;
    }

    public IconCompat icon;
    public CharSequence title;

    public IconCompat getIcon() {
        // Rebuilds only when no icon is held and an id was stored. With a zero id and no icon,
        // this returns null.
        if (this.icon == null && this.iconResId != 0) {
            this.icon = IconCompat.createWithResource(null, "", this.iconResId);
        }
        return this.icon;
    }
    @Deprecated
    public int iconResId;

    public final boolean showsUserInterface;
}
