/*
 * Offers the four subcommands as completions for the first argument only, keeping those that start
 * with the lowercased typed text; any other position gets an empty list.
 */
package me.alverel.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 1) {
            for (String sub : Arrays.asList("reload", "configinfo", "help", "version")) {
                if (sub.startsWith(args[0].toLowerCase())) {
                    list.add(sub);
                }
            }
        }
        return list;
    }
}
