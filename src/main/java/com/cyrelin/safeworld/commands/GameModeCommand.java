/*
 * Shows a three-row chest menu with one glass-pane button each for survival, creative and
 * adventure, and switches the player's game mode when one is clicked. The constructor registers
 * the instance as an event listener, so the same object both opens menus and handles their clicks
 * and closes. Clicks are matched to the menu by comparing the view title with the title built
 * again from the clicking player's language, so openMenu and onInventoryClick must build it the
 * same way. openMenus keeps each viewer's inventory by UUID from opening until the inventory is
 * closed.
 */
package com.cyrelin.safeworld.commands;

import com.cyrelin.safeworld.LanguageManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Game mode switching menu.
 */
public class GameModeCommand implements Listener {

    private final JavaPlugin plugin;
    private final LanguageManager languageManager;
    /**
     * Filled in openMenu after the inventory opens and emptied per player in onInventoryClose.
     */
    private final Map<UUID, Inventory> openMenus = new HashMap<>();

    /**
     * Slots 11, 13 and 15 lie in the middle row of the 27-slot grid (row 1 spans 9 to 17), at
     * columns 2, 4 and 6, so creative sits in the centre.
     */
    private static final int SLOT_SURVIVAL = 11;
    private static final int SLOT_CREATIVE = 13;
    private static final int SLOT_ADVENTURE = 15;

    public GameModeCommand(JavaPlugin plugin, LanguageManager languageManager) {
        this.plugin = plugin;
        this.languageManager = languageManager;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void openMenu(Player player) {
        String title = ChatColor.GOLD + languageManager.getMessage(player, "gui.gamemode.title");
        // A null holder and 27 slots, which is three rows of nine.
        Inventory inv = plugin.getServer().createInventory(null, 27, title);

        GameMode current = player.getGameMode();

        inv.setItem(SLOT_SURVIVAL, createButton(player, GameMode.SURVIVAL, current));
        inv.setItem(SLOT_CREATIVE, createButton(player, GameMode.CREATIVE, current));
        inv.setItem(SLOT_ADVENTURE, createButton(player, GameMode.ADVENTURE, current));

        player.openInventory(inv);
        openMenus.put(player.getUniqueId(), inv);
    }

    private ItemStack createButton(Player player, GameMode mode, GameMode current) {
        // The current mode is shown as a lime pane with a red name, the other modes as light gray
        // panes with yellow names.
        boolean isCurrent = (mode == current);

        Material glass = isCurrent ? Material.LIME_STAINED_GLASS_PANE : Material.LIGHT_GRAY_STAINED_GLASS_PANE;
        ItemStack item = new ItemStack(glass, 1);
        ItemMeta meta = item.getItemMeta();

        String modeNameKey;
        switch (mode) {
            case SURVIVAL:
                modeNameKey = "gui.gamemode.survival";
                break;
            case CREATIVE:
                modeNameKey = "gui.gamemode.creative";
                break;
            case ADVENTURE:
                modeNameKey = "gui.gamemode.adventure";
                break;
            default:
                // Reached only for modes other than the three offered, such as spectator.
                modeNameKey = "gui.gamemode.unknown";
        }

        String modeName = languageManager.getMessage(player, modeNameKey);
        ChatColor nameColor = isCurrent ? ChatColor.RED : ChatColor.YELLOW;

        meta.setDisplayName(nameColor + modeName);
        String loreTemplate = languageManager.getMessage(player, "gui.gamemode.lore");
        // The lore text from the language file gets the localized mode name in place of "{0}".
        String lore = loreTemplate.replace("{0}", modeName);
        meta.setLore(Arrays.asList(ChatColor.GRAY + lore));
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        // The menu is recognised by its localized title
        String title = ChatColor.GOLD + languageManager.getMessage(player, "gui.gamemode.title");
        if (!event.getView().getTitle().equals(title)) return;
        // Cancelled before the slot check, so no click inside this view can move items, including
        // clicks on empty slots or in the player's own inventory.
        event.setCancelled(true);

        // Raw slots 0 to 26 are the menu itself; the player's inventory starts at 27, so those
        // clicks never match a button.
        int slot = event.getRawSlot();
        GameMode target = null;

        if (slot == SLOT_SURVIVAL) {
            target = GameMode.SURVIVAL;
        } else if (slot == SLOT_CREATIVE) {
            target = GameMode.CREATIVE;
        } else if (slot == SLOT_ADVENTURE) {
            target = GameMode.ADVENTURE;
        } else {
            return;
        }

        // Choosing the mode the player is already in only plays a sound and leaves the menu open.
        if (player.getGameMode() == target) {
            player.playSound(player.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
            return;
        }

        player.setGameMode(target);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_HAT, 1.0f, 1.0f);
        // Closing fires InventoryCloseEvent, which removes the player from openMenus.
        player.closeInventory();

        String modeName = languageManager.getMessage(player, getModeNameKey(target));
        player.sendMessage(ChatColor.GREEN + languageManager.getMessage(player, "gui.gamemode.switch_success").replace("{0}", modeName));
    }

    /**
     * Same mapping as the switch in createButton, used for the chat confirmation.
     */
    private String getModeNameKey(GameMode mode) {
        switch (mode) {
            case SURVIVAL:
                return "gui.gamemode.survival";
            case CREATIVE:
                return "gui.gamemode.creative";
            case ADVENTURE:
                return "gui.gamemode.adventure";
            default:
                return "gui.gamemode.unknown";
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // Non-player viewers have no entry, so only players are removed.
        if (event.getPlayer() instanceof Player) {
            openMenus.remove(event.getPlayer().getUniqueId());
        }
    }
}
