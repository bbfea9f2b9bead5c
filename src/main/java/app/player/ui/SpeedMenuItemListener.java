/*
 * Handles a click in a playback-speed popup by mapping the chosen item to a speed and passing it
 * to the player's action listener.
 */
package app.player.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SpeedMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final BottomPlayerWidget player;
    public final ArrayList<Float> listSpeeds;

    public SpeedMenuItemListener(BottomPlayerWidget player, ArrayList<Float> listSpeeds) {
        this.player = player;
        this.listSpeeds = listSpeeds;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        BottomPlayerWidget player = this.player;
        ArrayList<Float> listSpeeds = this.listSpeeds;
        Intrinsics.checkNotNullParameter(player, "this$0");
        Intrinsics.checkNotNullParameter(listSpeeds, "$listSpeeds");
        // The item's order serves as an index into listSpeeds, so items must be added with orders
        // 0, 1, 2… matching that list; order 2 with speeds [0.5, 1.0, 1.5] reports 1.5, and an
        // order outside the list throws.
        int order = item.getOrder();
        BottomPlayerWidget.ActionListener actionListener = player.actionListener;
        if (actionListener != null) {
            actionListener.onPlaySpeedChanged(listSpeeds.get(order));
        }
        // Returning true marks the click as handled even when no action listener is set and
        // nothing changed.
        return true;
    }
}
