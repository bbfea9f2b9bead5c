/*
 * Lets the application component inject a push notification receiver; the receiver base casts the
 * component to this type.
 */
package app.receiver;

import com.elvemex.audiorecorder.receiver.PushNotificationReceiver;

public interface PushNotificationReceiverInjector {
    void injectPushNotificationReceiver(PushNotificationReceiver pushNotificationReceiver);
}
