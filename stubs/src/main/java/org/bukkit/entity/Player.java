// Stand-in for Bukkit.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final String locale;
    private final Set<String> permissions;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Inventory menu;

    public Player(Server server, String name, String locale, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.locale = locale;
        this.permissions = permissions;
    }

    public void sendMessage(String message) { server.print("to " + name + ": " + message); }
    /**
     * Only the listed names count; Bukkit also grants ops and plugin.yml defaults.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }
    public String getLocale() { return locale; }
    public Server getLocation() { return server; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { server.print(name + " is now in " + (gameMode = mode)); }
    public void playSound(Server location, Sound sound, float volume, float pitch) { server.print(name + " hears " + sound); }
    public void click(int slot) { server.callEvent(new InventoryClickEvent(this, menu, slot)); }
    public void openInventory(Inventory inventory) { server.print(name + " sees menu " + (menu = inventory)); }
    /**
     * Fires no InventoryCloseEvent, unlike Bukkit's closeInventory.
     */
    public void closeInventory() { menu = null; }
}
