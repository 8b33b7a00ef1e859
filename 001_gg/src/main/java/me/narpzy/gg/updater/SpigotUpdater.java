package me.narpzy.gg.updater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the plugin update service for the latest version of a resource. The service's address is
 * the system property "gg.updater.url", by default the public service.
 */
public class SpigotUpdater {
    private final JavaPlugin plugin;
    private final int resourceId;
    private String latestVersion;

    public SpigotUpdater(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /** True when the service's latest version differs from the plugin's own; failures are thrown. */
    public boolean checkForUpdates() throws IOException {
        // With resource 54011 the request goes to <service>?resource=54011.
        String service = System.getProperty("gg.updater.url", "https://api.spigotmc.org/legacy/update.php");
        URL url = new URL(service + "?resource=" + resourceId);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            // Only the first line of the reply is read; an empty reply gives null, which counts as
            // differing below.
            latestVersion = reader.readLine();
        }
        // Any difference counts, not only a newer version: a service answering 0.9 to a 1.0 plugin
        // also reports an update.
        return !plugin.getDescription().getVersion().equals(latestVersion);
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getResourceURL() {
        return "https://www.spigotmc.org/resources/" + resourceId;
    }
}
