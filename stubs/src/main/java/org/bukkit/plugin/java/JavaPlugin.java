// Stand-in for the Bukkit API (org.bukkit.plugin.java): the base of a plug-in's main class, with
// its data folder plugins/<name>/ and its config.yml, whose defaults come from the jar's own.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader jar;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, URLClassLoader jar,
            Logger logger) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.jar = jar;
        this.logger = logger;
        LOADED.put(getClass(), this);
    }

    /** The loaded instance of a plug-in's main class. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // A class that init never saw gives null here, where Bukkit's getPlugin throws.
        return clazz.cast(LOADED.get(clazz));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public final Server getServer() {
        return server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder again, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        URL bundled = jar.findResource("config.yml");
        if (bundled != null) {
            YamlConfiguration defaults = new YamlConfiguration();
            try (InputStream in = bundled.openStream(); Scanner all = new Scanner(in, "UTF-8")) {
                defaults.loadFromString(all.useDelimiter("\\A").hasNext() ? all.next() : "");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            config.setDefaults(defaults);
        }
    }

    /** Writes the jar's config.yml to the data folder, unless a config.yml stands there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            try (InputStream in = jar.findResource("config.yml").openStream()) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                logger.severe("Could not save config.yml: " + e);
            }
        }
    }
}
