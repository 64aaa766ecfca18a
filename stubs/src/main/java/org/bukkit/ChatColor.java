// Stand-in for Bukkit.
package org.bukkit;

public enum ChatColor {
    GREEN, RED, YELLOW, GOLD, GRAY;

    @Override
    public String toString() { return "\u00a7" + "ace67".charAt(ordinal()); }

    /**
     * Replaces every alt char, unlike Bukkit, which replaces it only before a valid code
     * character.
     */
    public static String translateAlternateColorCodes(char alt, String text) { return text.replace(alt, '\u00a7'); }
}
