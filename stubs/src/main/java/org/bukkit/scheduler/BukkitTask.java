// Stand-in for Bukkit.
package org.bukkit.scheduler;

import java.util.List;

/**
 * Self-registers in the given list; cancel only unlists, running nothing.
 */
public record BukkitTask(List<BukkitTask> tasks, Runnable task, long first, long period) {
    public BukkitTask { tasks.add(this); }
    public void cancel() { tasks.remove(this); }
}
