/*
 * Runs the plugin in StandInServer on scripted console lines and checks the printed output and the
 * files under a temporary folder. Tests write files with config, call run once or more on the same
 * folder, and assert with assertHas or read. Web.quota and Web.latest are static, so the tests
 * that change them restore them in finally blocks.
 */
package me.alverel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;
import standin.Web;

// Each test runs the stand-in server on console lines, with the plug-in from the classpath.
class AsAntiVpnTest {
    /**
     * Webhook address for the Discord tests; the embed they expect appears in the output as a
     * [Discord] line.
     */
    static final String HOOK = "https://discord.com/api/webhooks/1/t";
    /**
     * JUnit gives each test a fresh folder; later run calls in one test see the files written by
     * earlier ones.
     */
    @TempDir
    File folder;
    /**
     * Plugins left out of each run; job11 changes it between runs.
     */
    List<String> without = List.of();

    @BeforeAll
    static void startWeb() throws Exception {
        Web.start();
    }

    // a Runnable among the lines runs when the server reaches it
    String run(Object... lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.out = new PrintStream(out, true);
        Iterator<Object> next = List.of(lines).iterator();
        // Only readLine is overridden: it returns one String per call, runs any Runnable met on
        // the way, and gives null once the lines run out.
        new StandInServer(folder, without).run(new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() {
                // The update step runs only when the body did not return, so each non-String
                // element is run as a Runnable; any other type fails the cast.
                for (Object line; next.hasNext(); ((Runnable) line).run()) {
                    if ((line = next.next()) instanceof String) {
                        return (String) line;
                    }
                }
                return null;
            }
        });
        return out.toString();
    }

    static void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), part + " missing from:\n" + out);
        }
    }

    String read(String name) throws IOException {
        return Files.readString(new File(folder, "plugins/AsAntiVpn/" + name).toPath());
    }

    // config.yml as shipped with these paths set; blacklist.yml alone when the path is Blacklist
    void config(Object... pathsAndValues) {
        boolean blacklist = pathsAndValues[0].equals("Blacklist");
        // Each call starts from the built config.yml and so drops earlier edits, which is why job7
        // repeats Discord.Enable; a Blacklist call rewrites blacklist.yml from empty.
        YamlConfiguration config = blacklist ? new YamlConfiguration() : YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        }
        try {
            config.save(new File(folder, "plugins/AsAntiVpn/" + (blacklist ? "blacklist.yml" : "config.yml")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    void job1EnableCopiesTheFilesOnce() throws IOException {
        // The first run must create every file; the second, with no lines, must find config.yml
        // and keep the edit.
        assertHas(run("stop"), "Creating Config!", "PlaceholderAPI Installed!", "ViaVersion Installed!", "In Latest Version",
                "Bstats Loaded!", "Fully Loaded", "Shutdown!");
        assertHas(read("blacklist.yml") + read("kicklist.yml") + read("../bStats/config.yml"), "Blacklist: []", "Player: []", "serverUuid");
        config("Token.proxycheck", "edited");
        assertHas(run() + read("config.yml"), "Config Detected!", "edited");
    }

    @Test
    void job2CommandAnswersEachSubcommand() throws IOException {
        // The Runnable edits both files before reload, so Tom's kick and Token: edited show that
        // reload rereads them; Steve lacks the permission for reload.
        assertHas(run("login Steve 198.51.100.7", "sudo Steve asantivpn reload", "asantivpn", (Runnable) () -> {
            config("Token.proxycheck", "edited");
            config("Blacklist", List.of("198.51.100.9"));
        }, "asantivpn reload", "login Tom 198.51.100.9", "asantivpn configinfo", "asantivpn version", "asantivpn x"),
                "[Steve] [AsAntiVpn] You do not", "4). /AsAntiVpn Version", "Reloaded!", "Tom was kicked: [AsAntiVpn] Your address",
                "Token: edited", "Version: 1.4.2", "Latest: 1.4.2", "Unknown subcommand");
    }

    @Test
    void job3TabCompletesTheFirstArgument() throws IOException {
        // Prefix re gives reload, an empty argument gives all four in declared order, and a second
        // argument gives nothing.
        assertHas(run("tab asantivpn re", "tab asantivpn ", "tab asantivpn help h"), "[reload]\n[reload, configinfo, help, version]\n[]\n");
    }

    @Test
    void job4LocalRulesDecideBeforeAnyQuery() throws IOException {
        config("Bypass-Ip", List.of("192.0.2.1"), "Bypass.Name", List.of("Tim"));
        config("Blacklist", List.of("198.51.100.6"));
        // Each login is settled by local rules: bypass address, bypass name, blacklist, name rule,
        // whitelist.
        assertHas(run("login Vpn 192.0.2.1", "login Tim 192.0.2.2", "login Ann 198.51.100.6", "login AVpnBot 198.51.100.5", "whitelist on Al",
                "login Bo 198.51.100.4", "login Al 198.51.100.3"), "Al joined", "Vpn joined", "Tim joined", "bypassed player", "Ann was kicked: [AsAntiVpn] Your address",
                "AVpnBot was kicked: [AsAntiVpn] This name", "Bo was kicked: [AsAntiVpn] The server is whitelisted");
        // With Enable off, Bob gets in from the address that job5 refuses.
        config("Enable", false);
        assertHas(run("login Bob 192.0.2.9"), "Bob joined");
    }

    @Test
    void job5VpnUserIsRefusedBlacklistedAndAnnounced() throws IOException {
        config("Options.Broadcast.Enable", true);
        // Bob's first refusal blacklists his address, so his second login meets the blacklist
        // message; only Mod, holding AsAntiVpn.Notify, sees the detailed notice.
        String out = run("login Mod 198.51.100.1 AsAntiVpn.Notify", "login Guest 198.51.100.2", "login Bob 192.0.2.9", "login Bob 192.0.2.9");
        assertHas(out, "[Guest] [AsAntiVpn] Bob was refused", "[Mod] [AsAntiVpn] Bob uses", "Bob (192.0.2.9) was added",
                "[INFO] [AsAntiVpn] Bob was kicked for", "Bob was kicked: [AsAntiVpn] VPN", "Bob was kicked: [AsAntiVpn] Your");
        assertFalse(out.contains("[Guest] [AsAntiVpn] Bob uses"));
    }

    @Test
    void jobs5And9CleanUserJoinsAndIsToldItsCountryAndUpdate() throws IOException {
        config("Options.PlayerCountry.Enable", true, "Options.PlayerCountry.Bypass", List.of("Kim"), "Bypass.Name", List.of("Tim"));
        // Protocol 763 after Steve's address matches ClientVersion(763), which gives 1.20.x.
        String out = run("login Tim 198.51.100.3", "login Steve 198.51.100.7 763 asantivpn.checkupdate", "login Kim 198.51.100.8",
                "papi Steve %asantivpn_client_version%");
        assertHas(out, "[Tim] [AsAntiVpn] Tim joined from Unknown", "Steve passed", "[Console] [AsAntiVpn] Steve joined from Indonesia", "[Steve] [AsAntiVpn] Steve joined from Indonesia",
                "[Steve] [AsAntiVpn] You Running AsAntiVpn In Latest", "\n1.20.x\n", "Kim bypassed");
        // Kim is in PlayerCountry.Bypass, so no message may reach Kim; Tim, a name bypass, still
        // gets country Unknown.
        assertFalse(out.contains("[Kim]"));
    }

    @Test
    void jobs6And7VpnapiDecidesOnceTheFreeQuotaIsUsedUp() throws IOException {
        config("Discord.Enable", true, "Discord.Webhook-Url", HOOK);
        // With no quota left, vpnapi must still refuse Bob and Eve, admit Steve and blacklist
        // Eve's address.
        Web.quota = 0;
        try {
            assertHas(run("login Bob 192.0.2.9", "login Eve 203.0.113.4", "login Steve 198.51.100.7") + read("blacklist.yml"),
                    "Username: Bob, Status: Using VPN, Country: Netherlands", "Bob was kicked", "Eve was kicked", "Steve joined", "- 203.0.113.4");
        } finally {
            Web.quota = 1000;
        }
        config("Token.proxycheck", "revoked-key");
        // A rejected key must not block a login: the denial is logged and Bob joins.
        assertHas(run("login Bob 192.0.2.10"), "denied by the API", "Bob joined");
    }

    @Test
    void job7DiscordGetsEachRefusedUser() throws IOException {
        config("Discord.Enable", true, "Discord.Webhook-Url", HOOK);
        assertHas(run("login Steve 198.51.100.7", "login Bob 192.0.2.9"), "[Discord] Username: Bob, Status: Using VPN, Country: Netherlands");
        config("Discord.Enable", true, "Discord.Webhook-Url", HOOK, "Discord.Show-Country", false);
        assertHas(run("login Eve 203.0.113.4"), "[Discord] Username: Eve, Status: Using VPN\n");
        config("Discord.Enable", true);
        assertHas(run("login Ann 192.0.2.10"), "Webhook Url is Empty?");
        config("Discord.Enable", true, "Discord.Webhook-Url", "https://localhost:1/api/webhooks/1/t");
        // An unreachable webhook must not stop the kick, the blacklist entry or the kick list
        // line.
        assertHas(run("login Max 192.0.2.11") + read("blacklist.yml") + read("kicklist.yml"), "Max was kicked", "- 192.0.2.11", "Max | Time: ");
    }

    @Test
    void job8KickListRecordsTheTimeInTheSetZone() throws IOException {
        run("login Eve 203.0.113.4");
        config("Options.AddKickList.Timezone.Enable", true, "Options.AddKickList.Timezone.Zone", "Asia/Tokyo");
        run("login Bob 192.0.2.9");
        String hour = DateTimeFormatter.ofPattern("yyyy/MM/dd HH").format(ZonedDateTime.now(ZoneId.of("Asia/Tokyo")));
        String list = read("kicklist.yml");
        // Eve was kicked under the shipped zone setting, so her time has no zone suffix; Bob's
        // must match the current Tokyo hour, then five characters of minutes and seconds, then the
        // zone.
        assertTrue(list.matches("(?s).*Eve \\| Time: [0-9/]{10} [0-9:]{8}'\n.*Bob \\| Time: " + hour + ":[0-9:]{5} Asia/Tokyo'\n"), list);
    }

    @Test
    void job10UpdateCheckComparesWithTheLatestRelease() throws IOException {
        Web.latest = "9.9";
        try {
            assertHas(run("login Steve 198.51.100.7 AsAntiVpn.CheckUpdate", "asantivpn version"), "Update Found!. You Running 1.4.2",
                    "[Steve] [AsAntiVpn] You Need Update", "[Console]   Latest: 9.9");
            // A missing latest release must not stop enabling or the version command.
            Web.latest = null;
            assertHas(run("asantivpn version"), "Fully Loaded", "Version: 1.4.2");
        } finally {
            Web.latest = "1.4.2";
        }
    }

    @Test
    void job11PlaceholdersFillFromTheLastCheck() throws IOException {
        without = List.of("ViaVersion");
        // The client version placeholder reports that ViaVersion is missing, an unknown
        // placeholder stays as typed, and country and ip stay Steve's although Kim logged in
        // later.
        assertHas(run("login Steve 198.51.100.7", "login Kim 198.51.100.8", "papi Steve %asantivpn_country% %asantivpn_ip% %asantivpn_version% %asantivpn_latest_version% "
                + "%asantivpn_client_version% %asantivpn_x%"), "Indonesia 198.51.100.7 1.4.2 1.4.2 ViaVersion NotInstalled %asantivpn_x%");
        without = List.of("PlaceholderAPI");
        assertHas(run("papi Steve %asantivpn_version%"), "PlaceholderAPI NOT INSTALLED!", "\n%asantivpn_version%\n");
    }
}
