/*
 * Prepends the coloured AsAntiVpn tag, then converts &-codes into chat colours.
 */
package me.alverel.utils;

import org.bukkit.ChatColor;

public class message {
    public static String color(final String pesan) {
        return ChatColor.translateAlternateColorCodes('&', "&7[&6AsAntiVpn&7] &r" + pesan);
    }
}
