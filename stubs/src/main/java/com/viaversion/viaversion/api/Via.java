// Stand-in for the ViaVersion plug-in.
package com.viaversion.viaversion.api;

public final class Via {
    public static ViaAPI<?> api;

    public static ViaAPI<?> getAPI() {
        return api;
    }
}
