// Stand-in for Bukkit.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;

public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server server, File dataFolder) { this.server = server; this.dataFolder = dataFolder; }
    public void onEnable() { }
    public void onDisable() { }
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }
    public Command getCommand(String name) { return server.commands.get(name); }
    /**
     * Null until reloadConfig runs; Bukkit's getConfig loads config.yml on the first call.
     */
    public FileConfiguration getConfig() { return config; }
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
    public void saveDefaultConfig() { saveResource("config.yml", false); }

    /**
     * The replace flag is ignored, so an existing file is never overwritten, unlike Bukkit.
     */
    public void saveResource(String path, boolean replace) {
        Path file = dataFolder.toPath().resolve(path);
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            Files.createDirectories(file.getParent());
            if (Files.notExists(file)) Files.copy(in, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
