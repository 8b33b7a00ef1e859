// Stand-in for the Bukkit API (org.bukkit.plugin): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
    PluginDescriptionFile getDescription();
}
