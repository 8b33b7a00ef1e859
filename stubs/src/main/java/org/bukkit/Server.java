// Stand-in for the Bukkit API (org.bukkit): the server, as the plug-ins see it.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** The online player of that name, or null. */
    Player getPlayer(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);
}
