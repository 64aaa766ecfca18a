// Stand-in for Bukkit.
package org.bukkit.configuration.file;

import java.io.*;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads YAML into root; unlike Bukkit, read errors are silently dropped, not logged.
 */
public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            config.root = new Yaml().load(reader);
        } catch (IOException e) { }
        return config;
    }
}
