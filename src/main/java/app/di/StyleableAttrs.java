/*
 * Static arrays of attribute ids grouped per widget. The position of each id in its array is the
 * index used when reading styled attributes.
 */
package app.di;

public final class StyleableAttrs {
    public static final int[] navBarAttrs = {2130968651};
    public static final int[] fabAttrs = {2130969247};
    public static final int[] waveformAttrs = {2130969503, 2130969504, 2130969505, 2130969506, 2130969507,
            2130969508, 2130969509};
    public static final int[] progressAttrs = {2130969510, 2130969511, 2130969512, 2130969513, 2130969514};
}
