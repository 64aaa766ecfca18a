// Stand-in for Bukkit.
package org.bukkit.entity;

public class Monster extends Entity { }
