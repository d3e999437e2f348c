// Stand-in for the ViaVersion plug-in.
package com.viaversion.viaversion.api;

import java.util.UUID;

public interface ViaAPI<T> {
    int getPlayerVersion(UUID player);
}
