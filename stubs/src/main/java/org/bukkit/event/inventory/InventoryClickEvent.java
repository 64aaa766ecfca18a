// Stand-in for Bukkit.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public record InventoryClickEvent(Player getWhoClicked, Inventory getView, int getRawSlot) {
    /**
     * Does nothing here; in Bukkit it cancels the click.
     */
    public void setCancelled(boolean cancelled) { }
}
