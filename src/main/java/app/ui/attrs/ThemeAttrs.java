/*
 * One-element attribute array holding the tnav_full theme attribute id from R.
 */
package app.ui.attrs;

import com.elvemex.audiorecorder.R;

public final class ThemeAttrs {
    public static final int[] themeAttrs = {R.attr.tnav_full};
}
