// Stand-in for the Bukkit API (org.bukkit): the item types that GG's menu shows.
package org.bukkit;

public enum Material {
    INK_SACK, REDSTONE, BARRIER
}
