// Stand-in for Bukkit.
package org.bukkit.entity;

public class Entity {
    public boolean removed;

    public void remove() { removed = true; }
}
