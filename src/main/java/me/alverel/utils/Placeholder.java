package me.alverel.utils;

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
        return true;
    }


    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // Country and ip come from shared static fields, not from the player argument.
        if (params.equalsIgnoreCase("country")) {
            return main.countryvar;
        }
        if (params.equalsIgnoreCase("ip")) {
            return main.papip_Playerip;
        }
        if (params.equalsIgnoreCase("latest_version")) {
            // On IOException the stack trace is printed and no later check matches, so null is
            // returned.
            try {
                return version.LatestVersion();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (params.equalsIgnoreCase("version")) {
            return version.NowVersion();
        }
        if (params.equalsIgnoreCase("client_version")) {
            // Client version is looked up only when the ViaVersion plugin is loaded.
            if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
                return version.ClientVersion(main.Papi_version);
            } else {
                return "ViaVersion NotInstalled";
            }
        }
        // Null marks the parameter as unknown to PlaceholderAPI.
        return null;
    }
}
