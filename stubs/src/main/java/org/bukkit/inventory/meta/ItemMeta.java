// Stand-in for the Bukkit API (org.bukkit.inventory.meta): an item's display name.
package org.bukkit.inventory.meta;

public interface ItemMeta extends Cloneable {
    String getDisplayName();

    void setDisplayName(String name);

    ItemMeta clone();
}
