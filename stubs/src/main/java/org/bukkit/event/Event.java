// Stand-in for the Bukkit API (org.bukkit.event): something that happens on the server.
package org.bukkit.event;

public abstract class Event {
}
