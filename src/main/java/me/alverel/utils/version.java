/*
 * Gives the running plugin version and reads the latest release from the first line of Hangar's
 * API reply. It compares the two exactly and maps a client protocol number to a release line.
 */
package me.alverel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import me.alverel.main;

public class version {
    // First protocol number of each release line from 1.8 on; the last one ends 1.21.
    private static final int[] PROTOCOLS = {47, 107, 210, 315, 335, 393, 477, 573, 735, 755, 757, 759, 763, 767, 775};

    public static String NowVersion() {
        return main.getInstance().getDescription().getVersion();
    }

    public static String LatestVersion() throws IOException {
        URL url = new URL("https://hangar.papermc.io/api/v1/projects/AsAntiVpn/latestrelease");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
            return reader.readLine().trim();
        }
    }

    public static boolean VersionMatcher() throws IOException {
        return NowVersion().equals(LatestVersion());
    }

    public static String ClientVersion(int protocol) {
        for (int i = 0; i < PROTOCOLS.length - 1; i++) {
            if (protocol >= PROTOCOLS[i] && protocol < PROTOCOLS[i + 1]) {
                // Entry i opens release 1.(8+i), so 763 lies in [763, 767) at i 12 and gives
                // 1.20.x; anything below 47 or from 775 up gives Unknown.
                return "1." + (8 + i) + ".x";
            }
        }
        return "Unknown";
    }
}
