// Stand-in for Bukkit.
package org.bukkit;

public enum Material { LIME_STAINED_GLASS_PANE, LIGHT_GRAY_STAINED_GLASS_PANE }
