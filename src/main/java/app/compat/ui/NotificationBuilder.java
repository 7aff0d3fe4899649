/*
 * A mutable holder of notification settings plus a Notification whose timestamp is taken at
 * construction and whose audio stream type starts at -1. clipText caps text at 5120 characters.
 * setExtender links builder and extender to each other in both directions.
 */
package app.compat.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder {
    public CharSequence contentText;
    public Bundle extras;
    public CharSequence contentTitle;
    public boolean showWhen = true;
    public PendingIntent contentIntent;
    public int colorValue = 0;
    public Extender extender;
    public ArrayList<NotificationAction> actions = new ArrayList<>();
    public RemoteViews contentView;
    public String channelId;
    public boolean localOnly = false;
    @Deprecated
    public ArrayList<String> people;
    public boolean showTimestamp;
    public ArrayList<NotificationAction> secondaryActions = new ArrayList<>();
    public int visibility = 0;
    public int groupAlertBehavior;
    public int progress = 0;
    public int progressMax = 0;
    public Notification notification;
    public Context context;

    @Deprecated
    public NotificationBuilder(Context context) {
        Notification notification = new Notification();
        this.notification = notification;
        this.context = context;
        this.channelId = null;
        // The timestamp is taken once, when the builder is created. Later changes to the builder
        // do not refresh it.
        notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.groupAlertBehavior = 0;
        this.people = new ArrayList<>();
        this.showTimestamp = true;
    }

    public static CharSequence clipText(CharSequence charSequence) {
        if (charSequence == null) {
            return charSequence;
        }
        // Example: a 6000-character sequence returns its first 5120 characters, while one of
        // exactly 5120 is returned unchanged.
        if (charSequence.length() > 5120) {
            return charSequence.subSequence(0, 5120);
        }
        return charSequence;
    }

    public NotificationBuilder setExtender(Extender extender) {
        // Setting the same extender again returns at once. Otherwise the extender's back-reference
        // is pointed here. The recursive call then finds this.extender already equal and returns,
        // so the recursion goes only one level deep.
        if (this.extender != extender) {
            this.extender = extender;
            if (!(extender.builder == this)) {
                extender.builder = this;
                setExtender(extender);
            }
        }
        return this;
    }
}
