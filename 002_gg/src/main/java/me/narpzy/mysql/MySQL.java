package me.narpzy.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

import me.jalvoria.gg.ggevent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * GG's MySQL connection. The settings come from the "mysql" section of config.yml; the JDBC
 * driver is the one the server provides.
 */
public class MySQL {
    /**
     * Static, so one connection serves the whole plugin; setStandardMySQL must run before connect.
     */
    private static String host;
    private static int port;
    private static String database;
    private static String username;
    private static String password;
    private static Connection connection;

    public static void setStandardMySQL() {
        FileConfiguration config = JavaPlugin.getPlugin(ggevent.class).getConfig();
        // A key absent from the file and its defaults gives null here, and 0 for the port.
        host = config.getString("mysql.host");
        port = config.getInt("mysql.port");
        database = config.getString("mysql.database");
        username = config.getString("mysql.username");
        password = config.getString("mysql.password");
    }

    /** Opens the connection and keeps it; a failure is logged and the plugin goes on without it. */
    public static void connect() {
        Logger logger = JavaPlugin.getPlugin(ggevent.class).getLogger();
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
            logger.info("MySQL connected to " + host + ":" + port + "/" + database);
        } catch (SQLException e) {
            // Only the driver's message is logged, e.g. "Access denied…"; connection keeps its
            // former value, null at first.
            logger.warning("Could not connect to MySQL: " + e.getMessage());
        }
    }
}
