// Stand-in for the Bukkit API (org.bukkit.entity): an online player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    World getWorld();
}
