/*
 * Defers a call to the player widget's setPinPosition with a position fixed at construction, so
 * the move happens whenever this Runnable is run.
 */
package app.player.ui;

import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget;

import kotlin.jvm.internal.Intrinsics;

public final class SetPinPositionRunnable implements Runnable {
    public final BottomPlayerWidget player;
    public final long pinPosition;

    public SetPinPositionRunnable(BottomPlayerWidget player, long pinPosition) {
        this.player = player;
        this.pinPosition = pinPosition;
    }

    @Override
    public final void run() {
        BottomPlayerWidget player = this.player;
        long pinPosition = this.pinPosition;
        // Throws if the widget reference is null, before the setter is reached.
        Intrinsics.checkNotNullParameter(player, "this$0");
        player.setPinPosition(pinPosition);
    }
}
