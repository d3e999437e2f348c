/*
 * Posts a red Discord embed to the given webhook link reporting the named player as using a VPN.
 * It adds a Country field only when the Discord.Show-Country config flag is true.
 */
package me.alverel.utils;

import java.awt.Color;
import java.io.IOException;

import me.alverel.main;

public class WebhookHandler {

    /**
     * Player is the name used as the key into main.countries, and any IOException from execute
     * goes to the caller.
     */
    public static void Webhook(String Link, String Player) throws IOException {
        // The branches differ only in the Country field, which reads the player's checked country.
        if (main.getInstance().getConfig().getBoolean("Discord.Show-Country")) {
            DiscordWebhook webhook = new DiscordWebhook(Link);
            webhook.addEmbed(new DiscordWebhook.EmbedObject()
                    .setColor(Color.RED)
                    .addField("Username", Player, true)
                    .addField("Status", "Using VPN", true)
                    .addField("Country", main.countries.get(Player), true)
                    .setFooter("Made By ExampleAuthor", ""));
                    webhook.execute();
        } else {
            DiscordWebhook webhook = new DiscordWebhook(Link);
            webhook.addEmbed(new DiscordWebhook.EmbedObject()
                    .setColor(Color.RED)
                    .addField("Username", Player, true)
                    .addField("Status", "Using VPN", true)
                    .setFooter("Made By ExampleAuthor", ""));
            webhook.execute();
        }
    }
}
