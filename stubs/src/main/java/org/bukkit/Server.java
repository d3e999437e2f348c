// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only the server methods the plug-in calls and holds no behaviour of its own.
 */
public interface Server {
    Logger getLogger();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    int broadcastMessage(String message);

    int broadcast(String message, String permission);

    Collection<? extends Player> getOnlinePlayers();

    String getName();

    String getVersion();

    boolean getOnlineMode();

    boolean hasWhitelist();

    OfflinePlayer getOfflinePlayer(UUID id);
}
