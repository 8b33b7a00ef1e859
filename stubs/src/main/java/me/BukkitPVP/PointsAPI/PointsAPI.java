// Stand-in for the PointsAPI plug-in, which GG's economy uses: keeps each player's points in memory,
// by the player's UUID, for as long as the server runs.
package me.BukkitPVP.PointsAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PointsAPI {
    private static final Map<UUID, Integer> POINTS = new HashMap<>();

    public static int getPoints(Player player) {
        Integer points = POINTS.get(player.getUniqueId());
        return points == null ? 0 : points;
    }

    public static void setPoints(Player player, int points) {
        POINTS.put(player.getUniqueId(), points);
    }

    public static void addPoints(Player player, int points) {
        setPoints(player, getPoints(player) + points);
    }
}
