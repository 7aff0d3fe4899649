/*
 * Named int constants, read by other code through these public static final fields.
 */
package app.compat;

public final class FontIds {
    /**
     * Set only in the static block below, so unlike the other fields this is not a compile-time
     * constant: callers read it from this class at run time instead of having the value inlined.
     */
    public static final int alpha;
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
    public static final int ttcIndex = 2130969252;

    static {
        alpha = 2130968621;
    }
}
