// Stand-in for the Bukkit API (org.bukkit.command): who runs a command.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    Server getServer();

    String getName();

    boolean hasPermission(String name);
}
