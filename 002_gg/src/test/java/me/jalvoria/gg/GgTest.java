/*
 * Runs the later GG plugin through its jobs end to end: chat rewards and their per-player delay,
 * the API toggle, the gg subcommands, the colour menu, config versioning, update notices and
 * MySQL. Each test starts the server, optionally with extra config.yml lines, scripts players
 * through run and asserts on the printed lines, the data files and the points. A word pays only
 * for players with gg.golden, and a second word is refused until the delay passes, unless the
 * delay is off or the player has gg.delay.bypass.
 */
package me.jalvoria.gg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import standin.PluginHarness;

/**
 * Each job of the later GG, run on the stand-in server with the plug-in loaded from its jar. The
 * MySQL tests need the MariaDB server and the gg database and user that .ci/run sets up.
 */
class GgTest extends PluginHarness {
    private static final String UUID_ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";
    /**
     * The reward line for one point with the bundled message, as Alice sees it.
     */
    private static final String REWARD = "[to Alice] §aGG! You got §61 §akarma.";

    GgTest() {
        // Version 2.6 of the plugin; a config.yml marked with an older config-version is moved
        // aside, as the config tests show.
        super("2.6");
    }

    @Test
    void enableWritesTheBundledConfig() throws Exception {
        start();
        assertTrue(read("config.yml").contains("config-version: 2.6"));
    }

    @Test
    void enableMovesAnOldConfigAside() throws Exception {
        // A config marked 2.5 is renamed to config_old.yml unchanged, and a fresh 2.6 config takes
        // its place.
        start("config-version: 2.5", "message: old");
        assertTrue(read("config_old.yml").contains("message: old"));
        assertTrue(read("config.yml").contains("config-version: 2.6\n"));
    }

    @Test
    void joinStoresGoldForThePlayer() throws Exception {
        start();
        run("join Alice world");
        assertTrue(read("playerdata.yml").contains(UUID_ALICE + ":\n    color: 6"));
    }

    @Test
    void aWordIsRewardedByRankOncePerDelay() throws Exception {
        start("goldengg:", "  color: '&e'");
        // Alice holds ranks 3 and 8, so each reward is 8; Bob may skip the delay.
        run("join Alice world gg.golden gg.amountrank3 gg.amountrank8", "join Bob world gg.golden gg.delay.bypass");
        int alice = points("Alice");
        String printed = run("chat Alice GG");
        assertTrue(printed.contains("<Alice> §e§6GG\n[to Alice] §aGG! You got §68 §akarma."), printed);
        assertEquals(alice + 8, points("Alice"));
        // Within the delay the word earns nothing and is not broadcast: the only output is the
        // warning to Alice.
        assertEquals("[to Alice] §cWait a moment before your next gg.\n", run("chat Alice good game"));
        assertEquals(alice + 8, points("Alice"));
        // 100 ticks are enough for the delay to run out.
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
        }
        assertTrue(run("chat Alice gg").contains("[to Alice] §aGG! You got §68 §akarma."));
        assertEquals(alice + 16, points("Alice"));

        int bob = points("Bob");
        String reward = "<Bob> §e§6gg\n[to Bob] §aGG! You got §61 §akarma.\n";
        // Two words in a row each earn a point, because Bob has gg.delay.bypass.
        assertEquals(reward + reward, run("chat Bob gg", "chat Bob gg"));
        assertEquals(bob + 2, points("Bob"));
    }

    @Test
    void withoutTheDelayEveryWordIsRewarded() throws Exception {
        start("delay:", "  enabled: false");
        run("join Alice world gg.golden");
        // Pattern.quote makes the brackets and the dot in REWARD literal; matches needs the whole
        // output to be exactly these four lines.
        assertTrue(run("chat Alice gg", "chat Alice gg").matches("(?s)<Alice> §6§6gg\n" + Pattern.quote(REWARD) + "\n<Alice> §6§6gg\n" + Pattern.quote(REWARD) + "\n"));
    }

    @Test
    void onlyListedWorldsWholeWordsAndGoldenPlayersAreRewarded() throws Exception {
        start();
        run("join Alice world gg.golden", "join Bob world", "join Carl nether gg.golden");
        // None of them is rewarded: Alice's message holds more than the word, Bob lacks gg.golden,
        // and Carl is in a world that is not listed.
        assertEquals("<Alice> gg all\n<Bob> gg\n<Carl> gg\n", run("chat Alice gg all", "chat Bob gg", "chat Carl gg"));
    }

    @Test
    void inApiModeWordsCountOnlyWhileAnotherPluginTogglesGgOn() throws Exception {
        start("api:", "  enabled: true");
        run("join Alice world gg.golden");
        // In API mode, while GGtoggled is still false, the word is plain chat.
        assertEquals("<Alice> gg\n", run("chat Alice gg"));
        ((ggevent) plugin).ggAPI.GGtoggled = true;
        // Once the toggle is set on the plugin's ggAPI field, the word pays, and the delay then
        // applies as usual.
        assertTrue(run("chat Alice gg").contains("<Alice> §6§6gg\n" + REWARD));
        assertEquals("[to Alice] §cWait a moment before your next gg.\n", run("chat Alice gg"));
    }

    @Test
    void ggShowsTheHelp() throws Exception {
        start();
        run("join Alice world");
        assertTrue(run("cmd Alice gg").contains("[to Alice] §a/gg karma reset <player>§7 Reset someones karma."));
    }

    @Test
    void ggKarmaShowsPointsToPlayersWithThePermissionWhileTheEconomyIsOn() throws Exception {
        start();
        run("join Alice world gg.karma", "join Bob world");
        setPoints("Alice", 42);
        assertTrue(run("cmd Alice gg karma").contains("[to Alice] §aYour karma: §642"));
        assertTrue(run("cmd Bob gg karma").contains("[to Bob] §cYou may not see your karma."));
        // The written config keeps config-version 2.6, so the reload reads it instead of moving it
        // aside.
        write("config.yml", "config-version: 2.6\neconomy:\n  enabled: false\n");
        run("join Alice world gg.reload gg.karma", "cmd Alice gg reload");
        assertTrue(run("cmd Alice gg karma").contains("[to Alice] §cKarma is not enabled on this server."));
    }

    @Test
    void ggKarmaResetSetsTheTargetsPointsToZero() throws Exception {
        start();
        run("join Alice world gg.karmareset", "join Bob world");
        setPoints("Bob", 7);
        String printed = run("cmd Alice gg karma reset Bob");
        // The output is exactly the confirmation line.
        assertEquals("[to Alice] §aThe karma of §6Bob §ais now 0.\n", printed);
        assertEquals(0, points("Bob"));
        assertEquals("[to Alice] §cType the name of an online player.\n", run("cmd Alice gg karma reset Carl"));
        assertTrue(run("cmd Alice gg karma reset").contains("[to Alice] §cType the name of an online player."));
        assertTrue(run("cmd Bob gg karma reset Alice").contains("[to Bob] §cYou may not reset karma."));
    }

    @Test
    void ggReloadReadsTheConfigAgainAndMovesAnOldOneAside() throws Exception {
        start();
        run("join Alice world gg.reload gg.golden", "join Bob world");
        write("config.yml", "config-version: 2.6\nmessage: 'Edited %amount%'\n");
        assertTrue(run("cmd Alice gg reload").contains("[to Alice] §8[§7GG§8] §aGG configuration successfully reloaded!"));
        assertTrue(run("chat Alice gg").contains("[to Alice] Edited 1"));
        // 2.0 is older than 2.6, so the reload moves the file to config_old.yml unchanged.
        write("config.yml", "config-version: 2.0\n");
        run("cmd Alice gg reload");
        assertEquals("config-version: 2.0\n", read("config_old.yml"));
        assertEquals("[to console] §8[§7GG§8] §aGG configuration successfully reloaded!\n", run("console gg reload"));
        assertTrue(run("cmd Bob gg reload").contains("[to Bob] §cYou don't have permissions to perform this command!"));
    }

    @Test
    void ggColorOpensTheMenuForGoldenPlayersWhileTheGuiIsOn() throws Exception {
        start();
        run("join Alice world gg.golden", "join Bob world");
        String menu = run("cmd Alice gg color");
        assertTrue(menu.contains("[Alice opens] GG Color, 45 slots\n  slot 10: INK_SACK:14 §6GOLD\n"), menu);
        assertEquals("10 11 12 13 14 15 16 20 21 22 23 24 40 ", filledSlots(menu));
        assertTrue(run("cmd Bob gg color").contains("[to Bob] §cYou may not pick a gg colour."));
        write("config.yml", "config-version: 2.6\ngoldengg:\n  use-gui: false\n");
        run("join Alice world gg.golden gg.reload", "cmd Alice gg reload");
        assertTrue(run("cmd Alice gg color").contains("[to Alice] §cThe colour menu is not enabled."));
    }

    @Test
    void aClickInTheMenuStoresTheColour() throws Exception {
        // The delay is off because this test chats twice.
        start("delay:", "  enabled: false");
        run("join Alice world gg.golden", "cmd Alice gg color");
        // Slot 0 is empty, and a click there prints nothing.
        assertEquals("", run("click Alice 0"));
        String printed = run("click Alice 15", "chat Alice gg");
        // Slot 15 picks AQUA: the menu closes, Alice is told, and her next word shows §b after the
        // golden §6.
        assertTrue(printed.contains("[Alice closes] GG Color\n[to Alice] §aYour gg colour is now §bAQUA§a.\n<Alice> §6§bgg"), printed);
        assertTrue(read("playerdata.yml").contains("color: b"));
        run("cmd Alice gg color", "click Alice 40");
        assertTrue(read("playerdata.yml").contains("color: r"));
        // With colour r stored, the word goes out without any colour codes.
        assertTrue(run("chat Alice gg").startsWith("<Alice> gg\n"));
    }

    @Test
    void stopWritesThePlayerData() throws Exception {
        start();
        run("join Alice world");
        // The file is deleted first, so its reappearance shows that stop writes the players held
        // in memory.
        file("playerdata.yml").delete();
        run("stop");
        assertTrue(read("playerdata.yml").contains(UUID_ALICE));
    }

    @Test
    void enableLogsAnUpdateOnlyWhenTheServiceHoldsAnotherVersion() throws Exception {
        // No version is set for resource 54011, so nothing about updates is logged.
        assertFalse(start().contains("update"));
        versions.put("54011", "2.7");
        // 2.7 differs from 2.6, so the update is logged with its resource page.
        assertTrue(start().contains("[INFO] [GG] An update was found! New version: 2.7 download: https://www.spigotmc.org/resources/54011"));
        // With the update service stopped, the check fails with a warning, and chat rewards are
        // unaffected.
        updates.stop(0);
        assertTrue(start().contains("[WARNING] [GG] Could not check for updates!"));
        run("join Alice world gg.golden");
        assertTrue(run("chat Alice gg").contains(REWARD));
    }

    @Test
    void joinTellsPlayersWithUpdatecheckOfAnUpdateTwoTicksLater() throws Exception {
        versions.put("54011", "2.7");
        start();
        // The notice comes only on the next run; Bob lacks gg.updatecheck and gets none.
        assertEquals("Alice joined the game\n", run("join Alice world gg.updatecheck"));
        assertEquals("[to Alice] §bAn update for §fGG§b was found! Version §62.7§b download link: §6https://www.spigotmc.org/resources/54011§b.\n", run(""));
        assertEquals("Bob joined the game\n", run("join Bob world", ""));
    }

    @Test
    void enableConnectsToMysql() throws Exception {
        // Only mysql.enabled is added; the host, port and database in the log come from the
        // bundled config.
        assertTrue(start("mysql:", "  enabled: true").contains("[INFO] [GG] MySQL connected to localhost:3306/gg"));
        // The test opens its own connection as user gg and counts that user's connections in the
        // process list.
        try (Connection own = DriverManager.getConnection("jdbc:mysql://localhost:3306/gg", "gg", "gg");
                PreparedStatement query = own.prepareStatement("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = ?")) {
            query.setString(1, "gg");
            try (ResultSet count = query.executeQuery()) {
                count.next();
                // A count of two or more shows that the plugin's connection stayed open beside
                // this one.
                assertTrue(count.getInt(1) >= 2, "the plugin's connection and this one");
            }
        }
    }

    @Test
    void aFailedMysqlConnectionIsLoggedAndChatStillWorks() throws Exception {
        // A wrong password is logged as a warning with the driver's message, and rewards still
        // work without the database.
        assertTrue(start("mysql:", "  enabled: true", "  password: wrong").contains("[WARNING] [GG] Could not connect to MySQL: Access denied"));
        run("join Alice world gg.golden");
        assertTrue(run("chat Alice gg").contains(REWARD));
    }
}
