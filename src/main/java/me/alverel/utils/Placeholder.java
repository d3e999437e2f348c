/*
 * Answers PlaceholderAPI requests under the asantivpn identifier. Parameters are matched
 * case-insensitively, in turn, against country, ip, latest_version, version and client_version.
 * They are answered from the plugin's static per-name maps, the version helper, or ViaVersion's
 * protocol lookup.
 */
package me.alverel.utils;

import com.viaversion.viaversion.api.Via;

import java.io.IOException;

import me.alverel.main;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class Placeholder extends PlaceholderExpansion {
    private final main plugin;

    public Placeholder(main plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getIdentifier() {
        return "asantivpn";
    }

    @Override
    public String getVersion() {
        return "1.4.2";
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }


    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (params.equalsIgnoreCase("country")) {
            // Both maps are keyed by player name, so a null player or a name that was never
            // recorded yields null.
            return player == null ? null : main.countries.get(player.getName());
        }
        if (params.equalsIgnoreCase("ip")) {
            return player == null ? null : main.addresses.get(player.getName());
        }
        if (params.equalsIgnoreCase("latest_version")) {
            try {
                return version.LatestVersion();
            } catch (IOException e) {
                // After the trace is printed, control falls through the remaining checks, none of
                // which match, and reaches the final null.
                e.printStackTrace();
            }
        }
        if (params.equalsIgnoreCase("version")) {
            return version.NowVersion();
        }
        if (params.equalsIgnoreCase("client_version")) {
            // The plugin's presence is checked before Via.getAPI() is touched; a null player
            // passes -1 to ClientVersion.
            if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
                return version.ClientVersion(player == null ? -1 : Via.getAPI().getPlayerVersion(player.getUniqueId()));
            } else {
                return "ViaVersion NotInstalled";
            }
        }
        // Unmatched parameters return null, which PlaceholderAPI treats as an unknown placeholder.
        return null;
    }
}
