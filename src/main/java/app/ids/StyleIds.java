/*
 * Named int constants. Widget_Support_CoordinatorLayout alone is set in the static block, so
 * unlike the others it is not a constant expression and is read from this class at run time
 * instead of being inlined.
 */
package app.ids;

public final class StyleIds {
    public static final int TextAppearance_Compat_Notification = 2131820926;
    public static final int TextAppearance_Compat_Notification_Info = 2131820927;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820929;
    public static final int TextAppearance_Compat_Notification_Time = 2131820932;
    public static final int TextAppearance_Compat_Notification_Title = 2131820934;
    public static final int Widget_Compat_NotificationActionContainer = 2131821172;
    public static final int Widget_Compat_NotificationActionText = 2131821173;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131821281;
    }
}
