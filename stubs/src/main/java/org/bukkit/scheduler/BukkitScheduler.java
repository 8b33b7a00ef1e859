// Stand-in for the Bukkit API (org.bukkit.scheduler): runs tasks on the server thread, by ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task once, delay ticks (20 a second) from now. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    /** As runTaskLater; gives the task's id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
