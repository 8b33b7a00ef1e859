// Stand-in for the Bukkit API (org.bukkit.plugin): where listeners are registered.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers each public @EventHandler method of the listener, by the event type it takes. */
    void registerEvents(Listener listener, Plugin plugin);
}
