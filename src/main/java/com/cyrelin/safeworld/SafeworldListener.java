/*
 * Runs two repeating scheduler tasks: one removes every Item entity in all worlds and tells each
 * online player the count, and the other removes every Monster without a message. Intervals are
 * read in seconds from the config only when a task starts, so a config given to reloadConfig takes
 * effect from the next start call. Each start cancels the earlier task of its kind first.
 */
package com.cyrelin.safeworld;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Removes items on the ground and hostile mobs at the intervals of config.yml.
 */
public class SafeworldListener implements Listener {

    private final JavaPlugin plugin;
    private final LanguageManager languageManager;
    private FileConfiguration config;
    private BukkitTask cleanupTask;
    private BukkitTask scanTask;

    public SafeworldListener(JavaPlugin plugin, FileConfiguration config, LanguageManager languageManager) {
        this.plugin = plugin;
        this.config = config;
        this.languageManager = languageManager;
    }

    public void reloadConfig(FileConfiguration config) {
        this.config = config;
    }

    public void startCleanupTask() {
        // Without this, a second start would leave two cleanup timers running.
        stopCleanupTask();
        cleanupTask = schedule("cleanup.interval", 300, () -> {
            String removed = String.valueOf(removeAll(Item.class));
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                // No args reach getMessage here, so {0} is filled with the count afterwards.
                player.sendMessage(languageManager.getMessage(player, "cleanup.done").replace("{0}", removed));
            }
        });
    }

    public void startScanTask() {
        stopScanTask();
        scanTask = schedule("scan.interval", 60, () -> removeAll(Monster.class));
    }

    public void stopCleanupTask() {
        if (cleanupTask != null) {
            cleanupTask.cancel();
        }
    }

    public void stopScanTask() {
        if (scanTask != null) {
            scanTask.cancel();
        }
    }

    public void stopAllTasks() {
        // Cancels all of the plugin's scheduled tasks at once, including those held in both
        // fields.
        plugin.getServer().getScheduler().cancelTasks(plugin);
    }

    private BukkitTask schedule(String setting, int seconds, Runnable task) {
        // Seconds times 20 ticks, as a long; for example, a missing cleanup.interval gives 300 ×
        // 20 = 6000, used as both the first delay and the period.
        long ticks = config.getInt(setting, seconds) * 20L;
        return plugin.getServer().getScheduler().runTaskTimer(plugin, task, ticks, ticks);
    }

    private int removeAll(Class<? extends Entity> type) {
        List<Entity> found = plugin.getServer().getWorlds().stream()
                .flatMap(world -> world.getEntities().stream())
                .filter(type::isInstance)
                .toList();
        found.forEach(Entity::remove);
        return found.size();
    }
}
