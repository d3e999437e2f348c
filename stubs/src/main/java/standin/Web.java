// Stand-in for proxycheck.io, vpnapi.io, Discord's webhooks and Hangar: one HTTPS server on
// 127.0.0.1:443 that judges addresses from the data file stubs/ranges.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Web {
    public static int quota = 1000;
    public static String latest = "1.4.2";
    private static final Map<String, Integer> QUERIES = new HashMap<>();
    private static final List<String> LINES = new ArrayList<>();

    public static void start() throws Exception {
        LINES.addAll(Files.readAllLines(Path.of("stubs/ranges")));
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        if (!new File(store).exists()) {
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-dname", "CN=localhost", "-validity", "3650",
                    "-keystore", store, "-storepass", new String(password),
                    "-ext", "SAN=dns:proxycheck.io,dns:vpnapi.io,dns:hangar.papermc.io,dns:discord.com")
                    .inheritIO().start().waitFor();
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
        factory.init(KeyStore.getInstance(new File(store), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Web::handle);
        server.start();
    }

    // the data file's line for this address: {range, vpn|proxy|clean, country}
    private static String[] lookup(String ip) throws IOException {
        int address = ByteBuffer.wrap(InetAddress.getByName(ip).getAddress()).getInt();
        for (String line : LINES) {
            String[] range = line.split(" ", 3);
            if (range[0].contains("/")) {
                int bits = Integer.parseInt(range[0].split("/")[1]);
                int base = ByteBuffer.wrap(InetAddress.getByName(range[0].split("/")[0]).getAddress()).getInt();
                if ((address ^ base) >>> (32 - bits) == 0) {
                    return range;
                }
            }
        }
        return new String[] {ip, "clean", "Unknown"};
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String body = "";
        if (host.equals("proxycheck.io") && path.startsWith("/v2/")) {
            String ip = path.substring(4);
            String key = exchange.getRequestURI().getQuery().replaceAll("(.*&)?key=([^&]*).*", "$2");
            if (LINES.contains("disabled " + key)) {
                body = "{\"status\":\"denied\",\"message\":\"Your API Key has been disabled.\"}";
            } else if (QUERIES.merge(key, 1, Integer::sum) > quota) {
                body = "{\"status\":\"denied\",\"message\":\"1,000 free queries exhausted. Please try the API again tomorrow or purchase a higher paid plan.\"}";
            } else {
                String[] found = lookup(ip);
                body = "{\"status\":\"ok\",\"" + ip + "\":{\"proxy\":\"" + (found[1].equals("clean") ? "no" : "yes") + "\",\"country\":\"" + found[2] + "\"}}";
            }
        } else if (host.equals("vpnapi.io") && path.startsWith("/api/")) {
            String ip = path.substring(5);
            String[] found = lookup(ip);
            body = "{\"security\":{\"vpn\":" + found[1].equals("vpn") + ",\"proxy\":" + found[1].equals("proxy")
                    + "},\"location\":{\"country\":\"" + found[2] + "\"}}";
        } else if (host.equals("discord.com") && path.startsWith("/api/webhooks/")) {
            JsonArray embeds = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("embeds");
            // Only a non-empty embeds array succeeds here. Discord also accepts a webhook message
            // that has content but no embeds, which this stub answers with 400.
            code = embeds == null || embeds.isEmpty() ? 400 : 204;
            for (JsonElement embed : code == 204 ? embeds : new JsonArray()) {
                List<String> fields = new ArrayList<>();
                for (JsonElement field : embed.getAsJsonObject().getAsJsonArray("fields")) {
                    fields.add(field.getAsJsonObject().get("name").getAsString() + ": " + field.getAsJsonObject().get("value").getAsString());
                }
                StandInServer.print("[Discord] " + String.join(", ", fields));
            }
        } else if (host.equals("hangar.papermc.io") && path.equals("/api/v1/projects/AsAntiVpn/latestrelease") && latest != null) {
            body = latest;
        } else {
            code = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
