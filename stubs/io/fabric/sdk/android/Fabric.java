// Stand-in for Fabric: a crash-reporting service, not served here. with() keeps the kits it is
// given and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        return new Fabric(kits);
    }
}
