/*
 * Records one color value per player in the plugin's "playerdata.yml" data under the key
 * "players.<uuid>.color", and each method overwrites that single key with a fixed code. Digit
 * codes are stored as integers and letter codes as strings, so code that reads the key back may
 * get either type.
 */
package me.jalvoria.gg.files;

import me.jalvoria.gg.ggevent;

import org.bukkit.entity.Player;

public class PlayerData
        extends AbstractFile {
    public PlayerData(ggevent plugin) {
        super(plugin, "playerdata.yml");
    }

    /**
     * Gives a new player the same value as configSetGold (6). It does not check for an existing
     * entry, so calling it again resets the player's choice.
     */
    public void newPlayer(Player p) {
        // Keying by UUID rather than by name keeps the entry with the player after a rename.
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 6);
    }

    public void configSetGold(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 6);
    }

    public void configSetAqua(Player p) {
        String uuid = p.getUniqueId().toString();
        // Letter codes such as "b" are stored as strings, unlike the integer digit codes above.
        this.config.set("players." + uuid + ".color", "b");
    }

    public void configSetBlack(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 0);
    }

    public void configSetDarkGreen(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 2);
    }

    public void configSetDarkAqua(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 3);
    }

    public void configSetDarkRed(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 4);
    }

    public void configSetNone(Player p) {
        String uuid = p.getUniqueId().toString();
        // Stores "r" instead of removing the key, so a player with no color still has an entry.
        this.config.set("players." + uuid + ".color", "r");
    }

    public void configSetMagenta(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", "d");
    }

    public void configSetYellow(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", "e");
    }

    public void configSetPurple(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 5);
    }

    public void configSetGreen(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", "a");
    }

    public void configSetRed(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", "c");
    }

    public void configSetBlue(Player p) {
        String uuid = p.getUniqueId().toString();
        this.config.set("players." + uuid + ".color", 9);
    }
}
