// Stand-in for Bukkit.
package org.bukkit;

public enum Sound { ENTITY_ENDERMAN_TELEPORT, BLOCK_NOTE_BLOCK_HAT }
