/*
 * Guards logins on a Bukkit server against proxy and VPN addresses and runs the plugin's own files
 * and command. onEnable creates config.yml, blacklist.yml and kicklist.yml, checks for
 * PlaceholderAPI and ViaVersion, logs the update check, starts bStats and registers this class as
 * listener and command executor. At pre-login each connection passes a chain of bypass, blacklist,
 * name, whitelist and API checks, and the first that matches decides. A detected proxy can kick
 * the player, add the address to blacklist.yml, append a timed line to kicklist.yml and notify
 * chat and a Discord webhook. Countries and addresses found at pre-login sit in static maps that
 * the join handler and other classes read later.
 */
package me.alverel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.viaversion.viaversion.api.Via;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.alverel.Time.Time;
import me.alverel.utils.Placeholder;
import me.alverel.utils.TabComplete;
import me.alverel.utils.WebhookHandler;
import me.alverel.utils.message;
import me.alverel.utils.version;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as plugin main class, event listener and executor of the AsAntiVpn command at once;
 * getInstance hands this object to other classes through a static field.
 */
public class main extends JavaPlugin implements Listener {
    /**
     * blacklist.yml on disk, kept so AutoBlock can save back to the same file and the reload
     * subcommand can re-read it.
     */
    private File customConfigFile;
    /**
     * kicklist.yml on disk; both kick-list branches in preplayerjoin save to it after appending an
     * entry.
     */
    private File kickconfig;
    private FileConfiguration customConfig;
    private FileConfiguration kicklist;
    /**
     * Assigned both in the constructor and in onEnable, so getInstance returns this object even
     * before onEnable has run.
     */
    private static main instance;
    /**
     * Holds the name from the latest pre-login only; each new connection overwrites it.
     */
    public static String papi_playername;
    /**
     * Both maps are keyed by player name. addresses gets an entry on every pre-login, even with
     * Enable off; countries only when an API reply was read and supplied a country. A concurrent
     * map lets the asynchronous pre-login handler and the main-thread join handler share them.
     */
    public static Map<String, String> countries = new ConcurrentHashMap<>(), addresses = new ConcurrentHashMap<>();
    /**
     * Both this field and Api_Protocol_Number receive the same ViaVersion protocol number in
     * onplayerjoin and keep the value of the most recent join; they stay 0 without ViaVersion.
     */
    public static int Papi_version;
    public static int Api_Protocol_Number;

    @Override
    public void onEnable() {
        // config.yml is only written from the bundled default when absent, so an existing file is
        // never overwritten here.
        File configFile = new File(getDataFolder(), "config.yml");
        if (configFile.exists()) {
            Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bConfig Detected!"));

        } else {
            Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aCreating Config!"));
            saveDefaultConfig();
            Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aConfig Created!"));
        }
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bLoading Custom Config"));
        // Both custom files are loaded before events are registered below, since pre-login reads
        // and writes them.
        createCustomConfig();
        createKickConfig();
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aCustom Config Loaded!"));
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bChecking Soft Dependency!"));
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aPlaceholderAPI Installed!"));
            // The placeholder expansion is only created and registered when PlaceholderAPI is
            // present.
            new Placeholder(this).register();
        } else {
            Bukkit.getLogger().warning(warna("&6[&7AsAntiVpn&6] &f>> &4&mPlaceholderAPI NOT INSTALLED!"));
        }
        // ViaVersion is only reported here; onplayerjoin repeats the same presence check before
        // calling its API.
        if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
            Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aViaVersion Installed!"));
        } else {
            Bukkit.getLogger().warning(warna("&6[&7AsAntiVpn&6] &f>> &4&mViaVersion NOT INSTALLED!"));
        }
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aChecking Soft Dependency. DONE!"));
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bChecking Latest Plugin Version"));
        try {
            // A network or read failure of the version lookup is printed and does not stop
            // enabling.
            if (version.VersionMatcher()) {
                Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bYou Running In Latest Version"));
            } else {
                Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &6Update Found!. You Running &c" + version.NowVersion() + " &6Version. &aLatest Version: &a" + version.LatestVersion()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aChecking Version Done!"));
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bRegister Bstats"));
        int pluginId = 13378;
        Metrics metrics = new Metrics(this, pluginId);
        // The custom chart always reports the fixed value OnlinePlayers, so every server lands in
        // the same slice.
        metrics.addCustomChart(new SimplePie("players", () -> "OnlinePlayers"));
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aBstats Loaded!"));
        instance = this;
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &bRegistering Event"));
        Bukkit.getPluginManager().registerEvents(this, this);
        // getCommand returns null when the command is not declared in the plugin descriptor, so
        // AsAntiVpn has to be declared there for these two calls.
        getCommand("AsAntiVpn").setExecutor(this);
        getCommand("AsAntiVpn").setTabCompleter(new TabComplete());
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aDone!"));
        Bukkit.getLogger().info(warna("&6[&7AsAntiVpn&6] &f>> &aPlugin Fully Loaded"));
    }

    /**
     * Copies the bundled blacklist.yml into the data folder on first run without overwriting, then
     * loads it; a missing or malformed file only prints a stack trace and leaves customConfig
     * empty, so the Blacklist list reads as empty.
     */
    private void createCustomConfig() {
        customConfigFile = new File(getDataFolder(), "blacklist.yml");
        if (!customConfigFile.exists()) {
            customConfigFile.getParentFile().mkdirs();
            saveResource("blacklist.yml", false);
        }
        customConfig = new YamlConfiguration();
        try {
            customConfig.load(customConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as createCustomConfig for kicklist.yml, whose Player list receives one entry
     * per recorded kick.
     */
    private void createKickConfig() {
        kickconfig = new File(getDataFolder(), "kicklist.yml");
        if (!kickconfig.exists()) {
            kickconfig.getParentFile().mkdirs();
            saveResource("kicklist.yml", false);
        }
        kicklist = new YamlConfiguration();
        try {
            kicklist.load(kickconfig);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * With Enable on, checks run in a fixed order and the first match wins: bypass IP, bypass name
     * (both only log and let the player in), blacklisted IP, blacklisted name part, server
     * whitelist, and last a proxycheck.io lookup. An IOException from the lookups or file saves
     * propagates out of the handler.
     */
    @EventHandler
    public void preplayerjoin(AsyncPlayerPreLoginEvent e) throws IOException {
        String player = e.getName();
        String playerip = e.getAddress().getHostAddress();
        papi_playername = player;
        addresses.put(player, playerip);
        UUID playerUUID = e.getUniqueId();
        if (getConfig().getBoolean("Enable")) {
            if (getConfig().getStringList("Bypass-Ip").contains(playerip)) {
                Bukkit.getLogger().info(message.color(getConfig().getString("Message.Bypass")));
            } else if(getConfig().getStringList("Bypass.Name").contains(player)) {
                Bukkit.getLogger().info(message.color(getConfig().getString("Message.Bypass")));
            } else if (getCustomConfig().getStringList("Blacklist").contains(playerip)) {
                String replaced = getConfig().getString("Message.Dissalowjoin");
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER,color(replaced));
            } else if (e.getName().contains(Objects.requireNonNull(getConfig().getString("Options.NameBlacklist.name")))) {
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER,color(getConfig().getString("Message.NameBlacklist")));
            } else if (getServer().hasWhitelist() && !getServer().getOfflinePlayer(playerUUID).isWhitelisted()) {
                e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER,color(getConfig().getString("Message.WhitelistEnable")));
            } else {
                URL url = new URL("https://proxycheck.io/v2/" + playerip + "?key=" + getConfig().getString("Token.proxycheck") +"&asn=1");
                BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                JsonObject jsonObject = new Gson().fromJson(reader, JsonObject.class);
                reader.close();
                String status = jsonObject.get("status").getAsString();
                // Three outcomes: denied, ok, or any other status string, which leaves the login
                // allowed with nothing logged.
                if (status.equalsIgnoreCase("denied")) {
                    String error = jsonObject.get("message").getAsString();
                    // Fall back to vpnapi.io once the proxycheck.io free quota is used up
                    if (error.equalsIgnoreCase("1,000 free queries exhausted. Please try the API again tomorrow or purchase a higher paid plan.")) {
                        // The vpnapi.io fallback runs only for this exact quota message; any other
                        // denial takes the else branch further down.
                        URL vpnapiUrl = new URL("https://vpnapi.io/api/" + playerip + "?key=" + getConfig().getString("Token.VpnApi"));
                        BufferedReader vpnapiReader = new BufferedReader(new InputStreamReader(vpnapiUrl.openStream()));
                        JsonObject vpnapiJson = new Gson().fromJson(vpnapiReader, JsonObject.class);
                        vpnapiReader.close();
                        // vpnapi.io answers with a security object; either proxy or vpn being true
                        // counts as a detection.
                        JsonObject security = vpnapiJson.getAsJsonObject("security");
                        boolean proxyStatus = security.get("proxy").getAsBoolean();
                        boolean vpnStatus = security.get("vpn").getAsBoolean();
                        // The steps in this block mirror the proxy branch of the ok case below;
                        // keep both in step when changing how a detection is handled.
                        if (proxyStatus || vpnStatus) {
                            e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER,message.color(getConfig().getString("Message.Kick")));
                            if (getConfig().getBoolean("Discord.Enable")) {
                                if (getConfig().getString("Discord.Webhook-Url").isEmpty()) {
                                    Bukkit.getLogger().info(color("&7Discord Settings Detected. But Webhook Url is Empty?"));
                                } else {
                                    // In this branch the country comes from location.country of
                                    // the vpnapi.io reply.
                                    String country = vpnapiJson.getAsJsonObject("location").get("country").getAsString();
                                    countries.put(player, country);
                                    try {
                                        WebhookHandler.Webhook(getConfig().getString("Discord.Webhook-Url"), e.getName());
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            if (getConfig().getBoolean("Options.AutoBlock")) {
                                // The list is extended and written back whole, then the file is
                                // saved at once so the address survives a restart; the next login
                                // from it stops at the Blacklist check without any API call.
                                List<String> ips = getCustomConfig().getStringList("Blacklist");
                                ips.add(playerip);
                                getCustomConfig().set("Blacklist", ips);
                                getCustomConfig().save(customConfigFile);
                            }
                            if (getConfig().getBoolean("Options.Broadcast.Enable")) {
                                // The placeholder is the lowercase %player%; replace is
                                // case-sensitive, so %Player% would stay as written.
                                String replaced = getConfig().getString("Options.Broadcast.Message").replace("%player%", player);
                                Bukkit.broadcastMessage(color(replaced));
                            }
                            if (getConfig().getBoolean("Options.AdminMessage.Enable")) {
                                String replaced = getConfig().getString("Options.AdminMessage.Message").replace("%player%", player);
                                // Goes only to senders holding AsAntiVpn.Notify, unlike the
                                // broadcast above, which reaches everyone.
                                Bukkit.broadcast(color(replaced), "AsAntiVpn.Notify");
                            }
                            if (getConfig().getBoolean("Options.AddKickList.Enable")) {
                                if (!getConfig().getBoolean("Options.AddKickList.Timezone.Enable")) {
                                    // Without the time zone option the entry uses the server clock
                                    // in the pattern yyyy/MM/dd HH:mm:ss, giving a line of the
                                    // form Steve | Time: followed by that stamp.
                                    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
                                    LocalDateTime now = LocalDateTime.now();
                                    List<String> ips = getKicklist().getStringList("Player");
                                    ips.add(player + " | Time: " + dtf.format(now));
                                    getKicklist().set("Player", ips);
                                    getKicklist().save(kickconfig);
                                } else {
                                    List<String> ips = getKicklist().getStringList("Player");
                                    // With the option on, the date and zone text come from Time
                                    // instead of the local clock.
                                    ips.add(player + " | Time: " + Time.Date() + " " + Time.TimeZone());
                                    getKicklist().set("Player", ips);
                                    getKicklist().save(kickconfig);
                                }
                            }
                            // Color codes are translated before %player% and %ip% are filled in,
                            // so the name and address go in as plain text.
                            String replaceblacklist = color(getConfig().getString("Message.blacklistadd")).replace("%player%", player).replace("%ip%", playerip);
                            Bukkit.getLogger().info(replaceblacklist);
                            e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER,message.color(getConfig().getString("Message.Kick")));
                            String replace = getConfig().getString("Message.KickConsole").replace("%player%",player);
                            Bukkit.getLogger().info(message.color(replace));
                        }
                    } else {
                            // Any denial other than the quota message is only logged, and the
                            // player is allowed in.
                            String replace = getConfig().getString("Message.ApiDenied");
                            Bukkit.getLogger().info(message.color(replace));
                    }
                } else if (status.equalsIgnoreCase("ok")) {
                    // The ok reply nests the result under the queried address string itself as
                    // key, so the same playerip is used to look it up.
                    JsonObject result = jsonObject.getAsJsonObject(playerip);
                    String proxy = result.get("proxy").getAsString();
                    // Only the value yes, ignoring case, counts as a proxy; anything else goes to
                    // the allow branch.
                    if (proxy.equalsIgnoreCase("yes")) {
                        if (getConfig().getBoolean("Discord.Enable")) {
                            if (getConfig().getString("Discord.Webhook-Url").isEmpty()) {
                                Bukkit.getLogger().info(color("&7Discord Settings Detected. But Webhook Url is Empty?"));
                            } else {
                                // Here the country is read from the proxycheck result entry.
                                String country = result.get("country").getAsString();
                                countries.put(player, country);
                                try {
                                    WebhookHandler.Webhook(getConfig().getString("Discord.Webhook-Url"), e.getName());
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        if (getConfig().getBoolean("Options.AutoBlock")) {
                            List<String> ips = getCustomConfig().getStringList("Blacklist");
                            ips.add(playerip);
                            getCustomConfig().set("Blacklist", ips);
                            getCustomConfig().save(customConfigFile);
                        }
                        if (getConfig().getBoolean("Options.Broadcast.Enable")) {
                            String replaced = getConfig().getString("Options.Broadcast.Message").replace("%player%", player);
                            Bukkit.broadcastMessage(color(replaced));
                        }
                        if (getConfig().getBoolean("Options.AdminMessage.Enable")) {
                            String replaced = getConfig().getString("Options.AdminMessage.Message").replace("%player%", player);
                            Bukkit.broadcast(color(replaced), "AsAntiVpn.Notify");
                        }
                        if (getConfig().getBoolean("Options.AddKickList.Enable")) {
                            if (!getConfig().getBoolean("Options.AddKickList.Timezone.Enable")) {
                                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
                                LocalDateTime now = LocalDateTime.now();
                                List<String> ips = getKicklist().getStringList("Player");
                                ips.add(player + " | Time: " + dtf.format(now));
                                getKicklist().set("Player", ips);
                                getKicklist().save(kickconfig);
                            } else {
                                List<String> ips = getKicklist().getStringList("Player");
                                ips.add(player + " | Time: " + Time.Date() + " " + Time.TimeZone());
                                getKicklist().set("Player", ips);
                                getKicklist().save(kickconfig);
                            }
                        }
                        String replaceblacklist = color(getConfig().getString("Message.blacklistadd")).replace("%player%", player).replace("%ip%", playerip);
                        Bukkit.getLogger().info(replaceblacklist);
                        // The login is refused here, after all notifications and file updates of
                        // this branch have run.
                        e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, message.color(getConfig().getString("Message.Kick")));
                        String replace = getConfig().getString("Message.KickConsole").replace("%player%",player);
                        Bukkit.getLogger().info(message.color(replace));
                    } else {
                        // Clean address: logs Message.Console and records the country for the join
                        // message.
                        String replace = getConfig().getString("Message.Console").replace("%player%", player);
                        Bukkit.getLogger().info(message.color(replace));
                        String country = result.get("country").getAsString();
                        countries.put(player, country);
                        // Country announcements use %Player% and %Country% with capitals. Players
                        // on the Bypass list get only a console line; everyone else is announced
                        // to all players already at pre-login, and onplayerjoin later sends the
                        // player a second message built from the stored country.
                        if(getConfig().getBoolean("Options.PlayerCountry.Enable")) {
                            if(getConfig().getStringList("Options.PlayerCountry.Bypass").contains(player)) {
                                Bukkit.getLogger().info(color(getConfig().getString("Message.PlayerCountry.Bypass").replace("%Player%",e.getName())));
                            } else {
                                Bukkit.broadcastMessage(color(getConfig().getString("Options.PlayerCountry.Message").replace("%Player%",player).replace("%Country%",country)));
                            }
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    public void onplayerjoin(PlayerJoinEvent e) throws IOException {
        // The Via API is only touched when ViaVersion is loaded, so joins work without it.
        if (Bukkit.getPluginManager().getPlugin("ViaVersion") != null) {
            UUID playerUUID = e.getPlayer().getUniqueId();
            Papi_version = Via.getAPI().getPlayerVersion(playerUUID);
            Api_Protocol_Number = Via.getAPI().getPlayerVersion(playerUUID);
        }
        if (getConfig().getBoolean("Enable")) {
            // Compares the current and latest version strings ignoring case, so any difference
            // shows the update notice; LatestVersion can throw IOException, which leaves the
            // handler.
            if(getConfig().getBoolean("Update.Check-On-Join")) {
                if (e.getPlayer().hasPermission("AsAntiVpn.CheckUpdate")) {
                    if (version.NowVersion().equalsIgnoreCase(version.LatestVersion())) {
                        e.getPlayer().sendMessage(color("&7You Running &bAsAntiVpn &7In &eLatest Version"));
                    } else {
                        e.getPlayer().sendMessage(color("&cYou Need Update Your Version!.  &bLatest: &6" + version.LatestVersion()));
                    }
                }
            }
            if (getConfig().getBoolean("Options.PlayerCountry.Enable")) {
                if(!getConfig().getStringList("Options.PlayerCountry.Bypass").contains(e.getPlayer().getName())) {
                    // Uses the country stored at pre-login, or Unknown when none was stored, e.g.
                    // when the IP bypass or a denied API reply skipped the lookup.
                    String replaced = getConfig().getString("Options.PlayerCountry.Message").replace("%Country%",countries.getOrDefault(e.getPlayer().getName(), "Unknown")).replace("%Player%",e.getPlayer().getName());
                    e.getPlayer().sendMessage(color(replaced));
                }
            }
        }
    }
    /**
     * Handles /AsAntiVpn with the subcommands reload, configinfo, help and version, matched
     * ignoring case. No argument prints the same list as help but is checked against
     * asantivpn.help instead of asantivpn.info.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("AsAntiVpn")) {
            if (args.length == 0) {
                if (sender.hasPermission("asantivpn.help")) {
                    sender.sendMessage(warna("&7&m-------------------------"));
                    sender.sendMessage("");
                    sender.sendMessage(warna(" &a1). &b/AsAntiVpn Reload"));
                    sender.sendMessage(warna(" &a2). &b/AsAntiVpn ConfigInfo"));
                    sender.sendMessage(warna(" &a3). &b/AsAntiVpn Help"));
                    sender.sendMessage(warna(" &a4). &b/AsAntiVpn Version"));
                    sender.sendMessage("");
                    sender.sendMessage(warna("&7&m-------------------------"));
                    
                } else {
                    sender.sendMessage(color(getConfig().getString("Message.NoPerms")));

                }
            }else if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("asantivpn.reload")) {
                    // reloadConfig re-reads config.yml; blacklist.yml is then loaded into the
                    // existing customConfig object, so getCustomConfig callers see the new
                    // entries.
                    loadConfig();
                    try {
                        customConfig.load(customConfigFile);
                    } catch (IOException | InvalidConfigurationException e) {
                        e.printStackTrace();
                    }
                    sender.sendMessage(color("&aConfig Reloaded!"));
                } else {
                    sender.sendMessage(color(getConfig().getString("Message.NoPerms")));

                }
            }else if (args[0].equalsIgnoreCase("configinfo")) {
                if (sender.hasPermission("asantivpn.show")) {
                    sender.sendMessage(warna("&f&m-------------------------"));
                    sender.sendMessage(warna(" &bMainConfig"));
                    sender.sendMessage(warna("   &7Token: &a" + getConfig().getString("Token.proxycheck")));
                    sender.sendMessage(warna(""));
                    sender.sendMessage(warna(" &bOptions"));
                    sender.sendMessage(warna("   &7AutoBlock: &6" + getConfig().getBoolean("Options.AutoBlock")));
                    sender.sendMessage(warna("   &7Broadcast: &6" + getConfig().getBoolean("Options.Broadcast.Enable")));
                    sender.sendMessage(warna("   &7AdminMessage: &6" + getConfig().getBoolean("Options.AdminMessage.Enable")));
                    sender.sendMessage(warna("   &7KickList &6: " + getConfig().getBoolean("Options.AddKickList.Enable")));
                    sender.sendMessage(warna("   &7PlayerCountry &6: " + getConfig().getBoolean("Options.PlayerCountry.Enable")));
                    sender.sendMessage(warna(""));
                    sender.sendMessage(warna(" &bServer:"));
                    // Mode.Debug is read as a string, so an unset key shows as null.
                    sender.sendMessage(warna("   &cDebug&f: &6" + getConfig().getString("Mode.Debug")));
                    sender.sendMessage(warna("&f&m-------------------------"));

                } else {
                    sender.sendMessage(color(getConfig().getString("Message.NoPerms")));

                }
            }else if (args[0].equalsIgnoreCase("help")) {
                if (sender.hasPermission("asantivpn.info")) {
                    sender.sendMessage(warna("&7&m-------------------------"));
                    sender.sendMessage("");
                    sender.sendMessage(warna(" &a1). &b/AsAntiVpn Reload"));
                    sender.sendMessage(warna(" &a2). &b/AsAntiVpn ConfigInfo"));
                    sender.sendMessage(warna(" &a3). &b/AsAntiVpn Help"));
                    sender.sendMessage(warna(" &a4). &b/AsAntiVpn Version"));
                    sender.sendMessage("");
                    sender.sendMessage(warna("&7&m-------------------------"));

                } else {
                    sender.sendMessage(color(getConfig().getString("Message.NoPerms")));

                }
            }else if (args[0].equalsIgnoreCase("version")) {
                if (sender.hasPermission("asantivpn.info")) {
                    sender.sendMessage(warna("&7&m-------------------------"));
                    sender.sendMessage(warna("     &6This Is Update Info"));
                    sender.sendMessage(warna("  &7Version: &a" + version.NowVersion()));
                    try {
                        sender.sendMessage(warna("  &7Latest: &c" + version.LatestVersion()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    sender.sendMessage(warna(""));
                    sender.sendMessage(warna("&7&m-------------------------"));

                }
            }else {
                // Unknown subcommands still return true, so Bukkit does not print the command's
                // usage text.
                sender.sendMessage(color(getConfig().getString("Message.CmdNotFound")));

            }
            return true;
        }
        // Reached only when this executor gets a command with another name; returning false makes
        // Bukkit show that command's usage.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(getConfig().getString("Message.reloadperms"))));
        return false;
    }
    @Override
    public void onDisable() {
        Bukkit.getLogger().info(warna("&7[&6AsAntiVpn&7] &f>> &cShutdown!"));

    }
    /**
     * Returns the loaded blacklist.yml; null until onEnable has run createCustomConfig.
     */
    public FileConfiguration getCustomConfig() {
        return customConfig;
    }
    /**
     * Used by the reload subcommand; it only re-reads config.yml.
     */
    private void loadConfig() {
        reloadConfig();
    }

    /**
     * Delegates to message.color; preplayerjoin calls both this and message.color directly.
     */
    public static String color(String pesan) {
        return message.color(pesan);
    }
    public main() {
        instance = this;
    }
    /**
     * Translates & color codes straight through Bukkit; the onEnable log lines and the command
     * texts use this one.
     */
    public static String warna(String Pesan) {
        return ChatColor.translateAlternateColorCodes('&',Pesan);
    }
    /**
     * Usable from construction on, since the constructor already sets instance.
     */
    public static main getInstance() {
        return instance;
    }
    /**
     * Returns the loaded kicklist.yml; its Player list grows by one line per recorded kick.
     */
    public FileConfiguration getKicklist() {
        return kicklist;
    }
}
