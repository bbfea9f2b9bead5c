package app.ui.attrs;

/**
 * Theme attribute ids for a styleable lookup.
 */
public final class ThemeAttrs {
    /**
     * The order of these ids sets the styleable index of each attribute.
     */
    public static final int[] themeAttrs = {2130969075};
}
