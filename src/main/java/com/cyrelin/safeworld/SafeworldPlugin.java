/*
 * Plugin entry point that ties configuration, localized messages, an event listener and a
 * game-mode menu together. On enable it makes sure a config file exists, reads the default
 * language, builds the language manager and hands it to the listener and the menu, then starts the
 * listener's cleanup and scan tasks. It serves as executor and tab completer for "gm" and
 * "safeworld". Both commands can open the menu, and "safeworld reload" re-reads the config and
 * languages and restarts the listener's tasks. The defaultLang field is the state the handlers
 * share, used for senders that have no player locale.
 */
package com.cyrelin.safeworld;

import com.cyrelin.safeworld.commands.GameModeCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Main class of the Safeworld plugin.
 */
public final class SafeworldPlugin extends JavaPlugin implements CommandExecutor, TabCompleter {

    private SafeworldListener listener;
    private LanguageManager languageManager;
    private GameModeCommand gameModeCommand;
    /**
     * Language code from "default-language", falling back to "en"; used for console and admin
     * replies and refreshed by the reload subcommand.
     */
    private String defaultLang;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when no file exists yet, so edits on disk are kept.
        saveDefaultConfig();
        
        // Re-reads the file so getConfig reflects what is on disk now, including a freshly copied
        // default.
        reloadConfig();
        
        FileConfiguration config = getConfig();
        this.defaultLang = config.getString("default-language", "en");
        
        // Created before the listener and the menu because both take it in their constructors.
        languageManager = new LanguageManager(this);
        
        // The listener receives this config object; later reloads push a new one through its
        // reloadConfig.
        listener = new SafeworldListener(this, config, languageManager);
        getServer().getPluginManager().registerEvents(listener, this);
        
        gameModeCommand = new GameModeCommand(this, languageManager);
        
        listener.startCleanupTask();
        listener.startScanTask();
        
        // Register commands
        if (getCommand("gm") != null) {
            // getCommand returns null when plugin.yml does not declare the command, so each
            // binding is guarded.
            getCommand("gm").setExecutor(this);
            getCommand("gm").setTabCompleter(this);
        }
        
        // Unlike "gm", a missing "safeworld" entry is logged, with the command name passed as the
        // message argument.
        if (getCommand("safeworld") != null) {
            getCommand("safeworld").setExecutor(this);
            getCommand("safeworld").setTabCompleter(this);
        } else {
            getLogger().warning(languageManager.getMessage(defaultLang, "log.command_not_found", "safeworld"));
        }
        
        getLogger().info(languageManager.getMessage(defaultLang, "log.plugin_enabled"));
    }

    @Override
    public void onDisable() {
        // Guards against a listener that was never created, so shutdown can still log.
        if (listener != null) {
            listener.stopCleanupTask();
            listener.stopAllTasks();
            listener.stopScanTask();
        }
        
        String defaultLang = getConfig().getString("default-language", "en");
        getLogger().info(languageManager.getMessage(defaultLang, "log.plugin_disabled"));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        // /gm
        if (command.getName().equalsIgnoreCase("gm")) {
            // A console or command-block sender has no player locale, so the reply uses
            // defaultLang.
            if (!(sender instanceof Player player)) {
                String msg = languageManager.getMessage(defaultLang, "gm.only_player");
                sender.sendMessage(msg);
                return true;
            }
            
            if (!player.hasPermission("safeworld.gm")) {
                // Passing the player lets the language manager choose that player's language; the
                // generic no-permission text is reused here.
                String msg = languageManager.getMessage(player, "reload.no_permission");
                player.sendMessage(msg);
                return true;
            }
            
            gameModeCommand.openMenu(player);
            return true;
        }
        
        // /safeworld
        if (command.getName().equalsIgnoreCase("safeworld")) {
            // The admin check comes before argument parsing, so even the usage hint needs the
            // permission.
            if (!sender.hasPermission("safeworld.admin")) {
                String msg = languageManager.getPrefixedMessage(defaultLang, "reload.no_permission");
                sender.sendMessage(msg);
                return true;
            }

            // Only exactly one argument counts as a subcommand; "/safeworld reload now" has two
            // and falls through to the usage message.
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    // Order matters: the config is read first, then defaultLang, then languages,
                    // so the success message below already uses the new language.
                    reloadConfig();
                    FileConfiguration config = getConfig();
                    defaultLang = config.getString("default-language", "en");
                    
                    languageManager.loadLanguages();
                    
                    // Apply the new config to the listener and restart its tasks
                    if (listener != null) {
                        // The listener gets the new values before its tasks are started again with
                        // them.
                        listener.reloadConfig(config);
                        listener.startCleanupTask();
                        listener.startScanTask();
                    }
                    
                    String msg = languageManager.getPrefixedMessage(defaultLang, "reload.success");
                    sender.sendMessage(msg);
                    
                    return true;
                } else if (args[0].equalsIgnoreCase("gm")) {
                    // /safeworld gm
                    if (!(sender instanceof Player player)) {
                        sender.sendMessage(languageManager.getMessage(defaultLang, "gm.only_player"));
                        return true;
                    }
                    
                    if (!player.hasPermission("safeworld.gm")) {
                        player.sendMessage(languageManager.getMessage(player, "reload.no_permission"));
                        return true;
                    }
                    
                    gameModeCommand.openMenu(player);
                    return true;
                }
            }
            
            // Unknown subcommand: show usage
            String usage = languageManager.getPrefixedMessage(defaultLang, "reload.usage");
            sender.sendMessage(usage);
            return true;
        }

        // Returning false for any other command lets Bukkit show the usage text from plugin.yml.
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, String[] args) {
        if (command.getName().equalsIgnoreCase("safeworld")) {
            if (args.length == 1) {
                List<String> completions = new ArrayList<>();
                // Case-insensitive prefix match: "R" becomes "r" and offers "reload"; an empty
                // argument matches and offers both.
                if ("reload".startsWith(args[0].toLowerCase())) {
                    completions.add("reload");
                }
                if ("gm".startsWith(args[0].toLowerCase())) {
                    completions.add("gm");
                }
                return completions;
            }
            // An empty list rather than null stops Bukkit from suggesting online player names.
            return new ArrayList<>();
        }
        
        return new ArrayList<>();
    }
    
    /**
     * Reloads the config file and the components that depend on it.
     */
    public void reload() {
        // Unlike the reload subcommand, this leaves defaultLang and the listener's tasks as they
        // are.
        super.reloadConfig();
        
        if (listener != null) {
            listener.reloadConfig(getConfig());
        }
        
        if (languageManager != null) {
            languageManager.loadLanguages();
        }
    }
}
