// Stand-in for the ads SDK's internal remote native-ad interface (obfuscated e.f.b.c.g.a.ky): the calls q70 makes on a loaded ad.
package e.f.b.c.g.a;

import android.os.RemoteException;

public interface ky {
    /** Releases the ad (destroy). */
    void p() throws RemoteException;

    /** The headline. */
    String b() throws RemoteException;

    /** The body text. */
    String g() throws RemoteException;

    /** The call-to-action text. */
    String i() throws RemoteException;
}
