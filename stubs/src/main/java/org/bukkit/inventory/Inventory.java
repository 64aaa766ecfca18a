// Stand-in for Bukkit.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
    private final Map<Integer, ItemStack> items = new TreeMap<>();
    private final String title;

    public Inventory(String title) { this.title = title; }
    public String getTitle() { return title; }
    /**
     * Any slot number is kept; a Bukkit inventory has a fixed size.
     */
    public void setItem(int slot, ItemStack item) { items.put(slot, item); }

    @Override
    public String toString() { return title + " " + items; }
}
