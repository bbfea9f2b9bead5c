/*
 * Lets the application component inject an incoming call receiver; the receiver base casts the
 * component to this type.
 */
package app.receiver;

import com.elvemex.audiorecorder.receiver.IncomingCallReceiver;

public interface IncomingCallReceiverInjector {
    void injectIncomingCallReceiver(IncomingCallReceiver incomingCallReceiver);
}
