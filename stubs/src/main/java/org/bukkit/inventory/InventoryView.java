// Stand-in for the Bukkit API (org.bukkit.inventory): an inventory as a player has it open.
package org.bukkit.inventory;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();
}
