/*
 * Named int constants, one per public static final field. Every field except
 * coordinatorLayoutStyle is a compile-time constant that the compiler copies into callers.
 * coordinatorLayoutStyle is assigned in the static block, so callers read it from this class at
 * run time, and it cannot serve as a switch case label. Several values equal those of the same
 * names in FontIds.
 */
package app.ids;

public final class AttrIds {
    public static final int coordinatorLayoutStyle;
    public static final int alpha = 2130968621;
    public static final int font = 2130968875;
    public static final int fontProviderAuthority = 2130968878;
    public static final int fontProviderCerts = 2130968879;
    public static final int fontProviderFetchStrategy = 2130968880;
    public static final int fontProviderFetchTimeout = 2130968881;
    public static final int fontProviderPackage = 2130968882;
    public static final int fontProviderQuery = 2130968883;
    public static final int fontStyle = 2130968884;
    public static final int fontVariationSettings = 2130968885;
    public static final int fontWeight = 2130968886;
    public static final int keylines = 2130968954;
    public static final int layout_anchor = 2130968961;
    public static final int layout_anchorGravity = 2130968962;
    public static final int layout_behavior = 2130968963;
    public static final int layout_dodgeInsetEdges = 2130968966;
    public static final int layout_insetEdge = 2130968967;
    public static final int layout_keyline = 2130968968;
    public static final int statusBarBackground = 2130969131;
    public static final int ttcIndex = 2130969252;

    static {
        coordinatorLayoutStyle = 2130968781;
    }
}
