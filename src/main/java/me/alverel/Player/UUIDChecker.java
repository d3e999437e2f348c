/*
 * Stores the unique ID from the latest pre-login event passed to Checker in one static field,
 * which each call overwrites.
 */
package me.alverel.Player;

import java.util.UUID;

import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class UUIDChecker extends JavaPlugin {
    public static UUID PlayerUUID;
    public static void Checker(AsyncPlayerPreLoginEvent e) {
        PlayerUUID = e.getUniqueId();
    }
}
