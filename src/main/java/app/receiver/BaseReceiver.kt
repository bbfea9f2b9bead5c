/*
 * Empty abstract BroadcastReceiver; subclasses must still implement onReceive themselves.
 */
package app.receiver

import android.content.BroadcastReceiver

abstract class BaseReceiver : BroadcastReceiver() {
}
