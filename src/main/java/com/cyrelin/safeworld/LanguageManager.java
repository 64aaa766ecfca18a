/*
 * Loads each .yml file in the plugin's lang folder into a map keyed by file name, making sure
 * en.yml exists first. A lookup tries the asked language, then the config's default-language (en
 * if unset), and then returns the key itself. It fills {0}, {1}… from the arguments and turns &
 * codes into colors.
 */
package com.cyrelin.safeworld;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Messages in each player's language, from the files in lang/.
 */
public class LanguageManager {

    private final JavaPlugin plugin;
    private final Map<String, FileConfiguration> languages = new HashMap<>();

    public LanguageManager(JavaPlugin plugin) {
        this.plugin = plugin;
        loadLanguages();
    }

    public void loadLanguages() {
        File folder = new File(plugin.getDataFolder(), "lang");
        if (!new File(folder, "en.yml").exists()) {
            plugin.saveResource("lang/en.yml", false);
        }

        languages.clear();
        for (File file : folder.listFiles((dir, name) -> name.endsWith(".yml"))) {
            // For example, de.yml becomes key de; the clear above drops languages whose files were
            // removed since the last load.
            languages.put(file.getName().replace(".yml", ""), YamlConfiguration.loadConfiguration(file));
        }
    }

    public String getMessage(String lang, String key, Object... args) {
        FileConfiguration fallback = languages.getOrDefault(plugin.getConfig().getString("default-language", "en"), new YamlConfiguration());
        // For example, lang xx with no file uses the fallback, and a key missing from both
        // languages comes back unchanged.
        String message = languages.getOrDefault(lang, fallback).getString(key, fallback.getString(key, key));
        for (int i = 0; i < args.length; i++) {
            message = message.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public String getMessage(Player player, String key) {
        // Locale en_us gives en; xx_yy gives xx, which has no file and falls back.
        return getMessage(player.getLocale().split("_")[0], key);
    }

    public String getPrefixedMessage(String lang, String key) {
        return getMessage(lang, "prefix") + getMessage(lang, key);
    }
}
