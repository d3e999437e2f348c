/*
 * Posts one JSON body, holding only an embeds array, to a Discord webhook. Callers chain color,
 * field and footer setters on EmbedObjects and add them with addEmbed. They then call execute,
 * which sends every embed added so far in one POST and throws IOException on a status of 400 or
 * more.
 */
package me.alverel.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DiscordWebhook {
    private final String url;
    private final JsonArray embeds = new JsonArray();

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void addEmbed(EmbedObject embed) {
        embeds.add(embed.json);
    }

    public void execute() throws IOException {
        JsonObject body = new JsonObject();
        body.add("embeds", embeds);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.addRequestProperty("Content-Type", "application/json");
        connection.addRequestProperty("User-Agent", "AsAntiVpn");
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status below 400 returns normally, and the response body is never read.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("Discord Webhook Answered HTTP " + connection.getResponseCode());
        }
    }

    public static class EmbedObject {
        private final JsonObject json = new JsonObject();
        private final JsonArray fields = new JsonArray();

        public EmbedObject setColor(Color color) {
            // Masks off the alpha byte so only a 24-bit RGB integer is sent; for example, opaque
            // red's getRGB() of 0xFFFF0000 becomes 0xFF0000, which is 16711680.
            json.addProperty("color", color.getRGB() & 0xFFFFFF);
            return this;
        }

        public EmbedObject addField(String name, String value, boolean inline) {
            JsonObject field = new JsonObject();
            field.addProperty("name", name);
            field.addProperty("value", value);
            field.addProperty("inline", inline);
            fields.add(field);
            // Re-adding the same fields array on each call keeps a single fields key, and an embed
            // with no fields gets no such key.
            json.add("fields", fields);
            return this;
        }

        public EmbedObject setFooter(String text, String iconUrl) {
            JsonObject footer = new JsonObject();
            footer.addProperty("text", text);
            footer.addProperty("icon_url", iconUrl);
            json.add("footer", footer);
            return this;
        }
    }
}
