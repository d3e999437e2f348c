// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
    PluginDescriptionFile getDescription();

    Logger getLogger();
}
