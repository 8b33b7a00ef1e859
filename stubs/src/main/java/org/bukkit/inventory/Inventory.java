// Stand-in for the Bukkit API (org.bukkit.inventory): an inventory with a title and slots.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();

    /** The title. */
    String getName();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
