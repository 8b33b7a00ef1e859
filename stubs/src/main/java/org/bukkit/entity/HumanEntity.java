// Stand-in for the Bukkit API (org.bukkit.entity): a human that can open inventories.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {
    String getName();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
