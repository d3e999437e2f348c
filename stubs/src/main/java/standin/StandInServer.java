// Stand-in for a Minecraft server running Bukkit plug-ins (no game): it loads each plug-in through
// its plugin.yml, fires the login events and reads the console lines that README.md lists.
package standin;

import com.viaversion.viaversion.api.Via;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    public static PrintStream out = System.out;
    private static final int PROTOCOL = 767;
    private static final Logger LOGGER = new Logger("Minecraft", null) {
        @Override
        public void log(LogRecord record) {
            print("[" + record.getLevel() + "] " + record.getMessage() + (record.getThrown() == null ? "" : " " + record.getThrown()));
        }
    };

    private record Online(String getName, UUID getUniqueId, Set<String> permissions, boolean isWhitelisted) implements Player {
        /**
         * Grants only the permissions listed on the login line, lower-cased, or everything when
         * permissions is null, as for the console. Bukkit also grants permissions that default to
         * true or to operators, which this stub never does.
         */
        public boolean hasPermission(String permission) {
            return permissions == null || permissions.contains(permission.toLowerCase());
        }

        public void sendMessage(String message) {
            print("[" + getName + "] " + message);
        }
    }

    private final File folder;
    private final Map<String, Plugin> installed = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Consumer<Object>> handlers = new ArrayList<>();
    private final Map<String, Online> online = new LinkedHashMap<>();
    private final Map<UUID, Integer> protocols = new HashMap<>();
    private final Online console = new Online("Console", null, null, false);
    private List<UUID> whitelist;

    public StandInServer(File folder, Collection<String> without) {
        this.folder = folder;
        for (String name : List.of("PlaceholderAPI", "ViaVersion")) {
            if (!without.contains(name)) {
                installed.put(name, new JavaPlugin() { });
            }
        }
    }

    // options: -Dquota=N (proxycheck.io's free queries), -Dlatest=VERSION (Hangar), -Dwithout=PlaceholderAPI,ViaVersion
    public static void main(String[] args) throws Exception {
        Web.quota = Integer.getInteger("quota", Web.quota);
        Web.latest = System.getProperty("latest", Web.latest);
        Web.start();
        List<String> without = List.of(System.getProperty("without", "").split(","));
        new StandInServer(new File("run"), without).run(new BufferedReader(new InputStreamReader(System.in)));
        System.exit(0);
    }

    public static void print(String line) {
        out.println(line.replaceAll("\u00A7.", ""));
    }

    public void run(BufferedReader in) throws IOException {
        Bukkit.setServer(this);
        PlaceholderAPI.EXPANSIONS.clear();
        Via.api = installed.containsKey("ViaVersion") ? player -> protocols.getOrDefault(player, -1) : null;
        List<ClassLoader> loaders = new ArrayList<>(List.of(getClass().getClassLoader()));
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            loaders.add(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
        for (ClassLoader loader : loaders) {
            URL yml = loader.getResource("plugin.yml");
            if (yml != null) {
                try (InputStream stream = yml.openStream()) {
                    PluginDescriptionFile description = new PluginDescriptionFile(stream);
                    JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
                    plugin.init(description, new File(folder, "plugins/" + description.getName()));
                    plugins.add(plugin);
                    installed.put(description.getName(), plugin);
                    plugin.setEnabled(true);
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, "Could not load " + yml, e);
                }
            }
        }
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                console(line);
            } catch (Exception e) {
                LOGGER.log(Level.SEVERE, "Error in console line: " + line, e);
            }
        }
        for (JavaPlugin plugin : plugins) {
            plugin.setEnabled(false);
        }
    }

    private void console(String line) throws IOException {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "login" -> login(words);
            case "sudo" -> command(online.get(words[1]), line.split(" ", 3)[2], false);
            case "tab" -> command(console, line.substring(4), true);
            case "papi" -> print(PlaceholderAPI.setPlaceholders(online.get(words[1]), line.split(" ", 3)[2]));
            case "whitelist" -> whitelist = words[1].equals("on") ? Arrays.stream(words, 2, words.length).map(StandInServer::id).toList() : null;
            default -> command(console, line, false);
        }
    }

    private void command(CommandSender sender, String line, boolean tab) {
        String[] words = line.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                if (tab) {
                    print(String.valueOf(command.tabComplete(sender, words[0], args)));
                } else {
                    command.execute(sender, words[0], args);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    private void login(String[] words) throws IOException {
        String name = words[1];
        UUID id = id(name);
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, InetAddress.getByName(words[2]), id);
        // This event is fired here on the thread that reads the console. Bukkit fires
        // AsyncPlayerPreLoginEvent on an asynchronous thread.
        call(login);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print(name + " was kicked: " + login.getKickMessage());
            return;
        }
        int first = words.length > 3 && words[3].matches("\\d+") ? 4 : 3;
        protocols.put(id, first == 4 ? Integer.parseInt(words[3]) : PROTOCOL);
        Set<String> permissions = new HashSet<>();
        for (String permission : Arrays.copyOfRange(words, first, words.length)) {
            permissions.add(permission.toLowerCase());
        }
        Online player = new Online(name, id, permissions, getOfflinePlayer(id).isWhitelisted);
        online.put(name, player);
        call(new PlayerJoinEvent(player));
        print(name + " joined");
    }

    private static UUID id(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private void call(Object event) {
        handlers.forEach(handler -> handler.accept(event));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Handlers run in registration order for every event that is an instance of the method's
        // parameter type. The EventHandler priority and ignoreCancelled settings are ignored here,
        // whereas Bukkit orders handlers by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            LOGGER.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getDescription().getName(), e.getCause());
                        }
                    }
                });
            }
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return installed.get(name);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // Runs the task at once on the calling thread, where Bukkit queues it for the next server
        // tick. The returned task carries nothing.
        task.run();
        return new BukkitTask() { };
    }

    @Override
    public int broadcastMessage(String message) {
        // A null permission sends the message to every online player. Bukkit's broadcastMessage
        // only reaches holders of bukkit.broadcast.user.
        return broadcast(message, null);
    }

    @Override
    public int broadcast(String message, String permission) {
        int count = 1;
        for (Online player : online.values()) {
            if (permission == null || player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return online.values();
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.21)";
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public boolean hasWhitelist() {
        return whitelist != null;
    }

    @Override
    public Online getOfflinePlayer(UUID id) {
        return new Online(null, id, null, whitelist != null && whitelist.contains(id));
    }
}
