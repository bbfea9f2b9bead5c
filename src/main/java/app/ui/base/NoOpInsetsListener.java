/*
 * Window-insets listener that hands every insets object back unchanged.
 */
package app.ui.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class NoOpInsetsListener implements OnApplyWindowInsetsListener {
    /**
     * Holds no state, so a single shared instance serves every view.
     */
    public static final NoOpInsetsListener INSTANCE = new NoOpInsetsListener();

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets;
    }
}
