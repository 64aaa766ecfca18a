// Stand-in for Bukkit.
package org.bukkit.command;

/**
 * Holds executor and completer itself; in Bukkit those setters belong to PluginCommand.
 */
public class Command {
    public CommandExecutor executor;
    public TabCompleter completer;
    private final String name;

    public Command(String name) { this.name = name; }
    public String getName() { return name; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
