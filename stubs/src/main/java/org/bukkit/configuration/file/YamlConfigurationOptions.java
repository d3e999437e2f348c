// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

/**
 * Unlike Bukkit, where copyDefaults only sets a flag, copyDefaults(true) here copies unset
 * defaults in at once, and header stores the comment-prefixed text directly.
 */
public class YamlConfigurationOptions {
    private final YamlConfiguration config;

    YamlConfigurationOptions(YamlConfiguration config) {
        this.config = config;
    }

    public YamlConfigurationOptions header(String header) {
        config.header = "# " + header.replace("\n", "\n# ") + "\n\n";
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean copy) {
        if (copy) {
            config.defaults.forEach((path, value) -> {
                if (!config.isSet(path)) {
                    config.set(path, value);
                }
            });
        }
        return this;
    }
}
