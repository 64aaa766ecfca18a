// Stand-in for Bukkit.
package org.bukkit.entity;

public class Item extends Entity { }
