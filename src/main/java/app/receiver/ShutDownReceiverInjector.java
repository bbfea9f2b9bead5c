/*
 * Lets the application component inject a shutdown receiver; the receiver base casts the component
 * to this type.
 */
package app.receiver;

import com.elvemex.audiorecorder.receiver.ShutDownReceiver;

public interface ShutDownReceiverInjector {
    void injectShutDownReceiver(ShutDownReceiver shutDownReceiver);
}
