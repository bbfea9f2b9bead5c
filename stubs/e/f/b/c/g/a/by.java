// Stand-in for the ads SDK's internal native-ad-loaded receiver (obfuscated e.f.b.c.g.a.by): subclasses get v4(ad) per loaded ad; the stand-in ads never load one.
package e.f.b.c.g.a;

import android.os.RemoteException;

public abstract class by {
    public by() {
    }

    public abstract void v4(ky remoteAd) throws RemoteException;
}
