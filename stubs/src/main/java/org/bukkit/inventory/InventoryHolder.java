// Stand-in for the Bukkit API (org.bukkit.inventory): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
