// Stand-in for the ads SDK's internal NativeAd over a remote ad (obfuscated e.f.b.c.g.a.o70): keeps the remote ad (a), its images (b, none known) and icon (c, none known).
package e.f.b.c.g.a;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class o70 extends NativeAd {
    public final ky a;
    public final List<NativeAd.Image> b = new ArrayList<>();
    public NativeAd.Image c;

    public o70(ky remoteAd) {
        this.a = remoteAd;
    }
}
