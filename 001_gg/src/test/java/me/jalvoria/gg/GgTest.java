/*
 * Runs the first GG plugin through its jobs end to end: each test starts the server, optionally
 * with extra config.yml lines, scripts joins, chats, commands and menu clicks through run, and
 * asserts on the printed lines, the data files and each player's points. Points are read before an
 * action and compared afterwards, so each check is about what one action adds. Tests that edit
 * config.yml run ggreload before checking the effect.
 */
package me.jalvoria.gg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import standin.PluginHarness;

/** Each job of the first GG, run on the stand-in server with the plug-in loaded from its jar. */
class GgTest extends PluginHarness {
    /**
     * Alice's key in playerdata.yml; the join and stop tests find her entry by it.
     */
    private static final String UUID_ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";

    GgTest() {
        // Version 1.0 of the plugin; an update notice needs the service to answer with some other
        // version, such as 1.1 below.
        super("1.0");
    }

    @Test
    void enableWritesTheBundledConfig() throws Exception {
        start();
        // The bundled message keeps &-codes in the file; the chat tests see them translated, so
        // &6%amount% becomes §69 for a reward of 9.
        assertTrue(read("config.yml").contains("message: '&aGG! You got &6%amount% &akarma.'"));
    }

    @Test
    void joinStoresGoldForThePlayer() throws Exception {
        start();
        run("join Alice world");
        // A player who never picked a colour gets 6, the gold code, as soon as they join.
        assertTrue(read("playerdata.yml").contains(UUID_ALICE + ":\n    color: 6"));
    }

    @Test
    void aWordInAListedWorldIsColouredAndRewardedByRank() throws Exception {
        // The added lines set the golden colour to &e, which shows as the first §e in Alice's
        // message.
        start("goldengg:", "  color: '&e'");
        run("join Alice world gg.golden gg.amountrank2 gg.amountrank9", "join Bob world", "join Carl nether");
        // Alice holds ranks 2 and 9, so she must gain 9, the highest rank, not 11, the sum; Bob
        // holds none and gains 1.
        int alice = points("Alice");
        int bob = points("Bob");
        String printed = run("chat Alice GG", "chat Bob good game");
        // A golden player's word gets the configured golden code and then their stored colour, so
        // §e§6 stands before GG.
        assertTrue(printed.contains("<Alice> §e§6GG\n[to Alice] §aGG! You got §69 §akarma."), printed);
        // Bob lacks gg.golden, so his text stays as typed, yet it still earns one point; good game
        // counts as a word here.
        assertTrue(printed.contains("<Bob> good game\n[to Bob] §aGG! You got §61 §akarma."), printed);
        assertEquals(alice + 9, points("Alice"));
        assertEquals(bob + 1, points("Bob"));

        int carl = points("Carl");
        // gg all earns nothing, so the word must be the whole message, and Carl's world earns
        // nothing either; only the chat lines are printed.
        assertEquals("<Alice> gg all\n<Carl> gg\n", run("chat Alice gg all", "chat Carl gg"));
        assertEquals(alice + 9, points("Alice"));
        assertEquals(carl, points("Carl"));
    }

    @Test
    void ggShowsTheHelp() throws Exception {
        start();
        run("join Alice world");
        assertTrue(run("cmd Alice gg").contains("[to Alice] §a/ggreload§7 Reload command."));
    }

    @Test
    void ggkarmaShowsPointsToPlayersWithThePermissionWhileTheEconomyIsOn() throws Exception {
        start();
        run("join Alice world gg.karma", "join Bob world");
        setPoints("Alice", 42);
        assertTrue(run("cmd Alice ggkarma").contains("[to Alice] §aYour karma: §642"));
        assertTrue(run("cmd Bob ggkarma").contains("[to Bob] §cYou may not see your karma."));
        // The new config.yml holds only the economy switch; the repeated join lists gg.reload, the
        // permission that ggreload needs.
        write("config.yml", "economy:\n  enabled: false\n");
        run("join Alice world gg.reload gg.karma", "cmd Alice ggreload");
        assertTrue(run("cmd Alice ggkarma").contains("[to Alice] §cKarma is not enabled on this server."));
    }

    @Test
    void ggcolorOpensTheMenuForGoldenPlayersWhileTheGuiIsOn() throws Exception {
        start();
        run("join Alice world gg.golden", "join Bob world");
        String menu = run("cmd Alice ggcolor");
        // The menu has 45 slots, and slot 10 holds gold as ink sack data 14.
        assertTrue(menu.contains("[Alice opens] GG Color, 45 slots\n  slot 10: INK_SACK:14 §6GOLD\n"), menu);
        // Thirteen slots are filled and every other slot is empty, which the click on slot 0 below
        // relies on.
        assertEquals("10 11 12 13 14 15 16 20 21 22 23 24 40 ", filledSlots(menu));
        assertTrue(run("cmd Bob ggcolor").contains("[to Bob] §cYou may not pick a gg colour."));
        // The console is refused in the same way as a player without gg.golden.
        assertEquals("[to console] §cYou may not pick a gg colour.\n", run("console ggcolor"));
        write("config.yml", "goldengg:\n  use-gui: false\n");
        run("join Alice world gg.golden gg.reload", "cmd Alice ggreload");
        assertTrue(run("cmd Alice ggcolor").contains("[to Alice] §cThe colour menu is not enabled."));
    }

    @Test
    void aClickInTheMenuStoresTheColour() throws Exception {
        start();
        run("join Alice world gg.golden", "cmd Alice ggcolor");
        // Slot 0 is empty: a click there prints nothing and leaves the stored colour at 6.
        assertEquals("", run("click Alice 0"));
        assertTrue(read("playerdata.yml").contains("color: 6"));
        // Slot 15 picks AQUA, stored as b: the menu closes, Alice is told, and her next gg shows
        // §b after the golden §6.
        String printed = run("click Alice 15", "chat Alice gg");
        assertTrue(printed.contains("[Alice closes] GG Color\n[to Alice] §aYour gg colour is now §bAQUA§a.\n<Alice> §6§bgg"), printed);
        assertTrue(read("playerdata.yml").contains("color: b"));
        // Slot 24 stores 0, the black code, and slot 40 stores r.
        run("cmd Alice ggcolor", "click Alice 24");
        assertTrue(read("playerdata.yml").contains("color: 0"));
        assertTrue(run("chat Alice gg").contains("<Alice> §6§0gg"));
        run("cmd Alice ggcolor", "click Alice 40");
        assertTrue(read("playerdata.yml").contains("color: r"));
    }

    @Test
    void ggkarmaresetSetsTheTargetsPointsToZero() throws Exception {
        start();
        run("join Alice world gg.karmareset", "join Bob world");
        setPoints("Bob", 7);
        assertTrue(run("cmd Alice ggkarmareset Bob").contains("[to Alice] §aThe karma of §6Bob §ais now 0."));
        assertEquals(0, points("Bob"));
        assertEquals("[to Alice] §cType the name of an online player.\n", run("cmd Alice ggkarmareset Carl"));
        // A missing name gets the same message as an offline one.
        assertTrue(run("cmd Alice ggkarmareset").contains("[to Alice] §cType the name of an online player."));
        assertTrue(run("cmd Bob ggkarmareset Alice").contains("[to Bob] §cYou may not reset karma."));
    }

    @Test
    void ggreloadReadsTheConfigAgain() throws Exception {
        start();
        run("join Alice world gg.reload", "join Bob world");
        // Only message is written; after the reload, the reward line is that text with %amount%
        // replaced by 1.
        write("config.yml", "message: 'Edited %amount%'\n");
        assertTrue(run("cmd Alice ggreload").contains("[to Alice] §8[§7GG§8] §aGG configuration successfully reloaded!"));
        assertTrue(run("chat Alice gg").contains("[to Alice] Edited 1"));
        assertEquals("[to console] §8[§7GG§8] §aGG configuration successfully reloaded!\n", run("console ggreload"));
        assertTrue(run("cmd Bob ggreload").contains("[to Bob] §cYou don't have permissions to perform this command!"));
    }

    @Test
    void stopWritesThePlayerData() throws Exception {
        start();
        run("join Alice world");
        // The file is deleted first, so its reappearance shows that stop writes the data held in
        // memory.
        file("playerdata.yml").delete();
        run("stop");
        assertTrue(read("playerdata.yml").contains(UUID_ALICE));
    }

    @Test
    void enableLogsAnUpdateOnlyWhenTheServiceHoldsAnotherVersion() throws Exception {
        // With no version set for the resource, the first start logs nothing about updates.
        assertFalse(start().contains("update"));
        versions.put("54011", "1.1");
        assertTrue(start().contains("[INFO] [GG] An update was found! New version: 1.1 download: https://www.spigotmc.org/resources/54011"));
        // Stopping the update service makes the check fail; the failure is logged as a warning,
        // and chat rewards still work.
        updates.stop(0);
        assertTrue(start().contains("[WARNING] [GG] Could not check for updates!"));
        run("join Alice world");
        assertTrue(run("chat Alice gg").contains("[to Alice] §aGG! You got"));
    }

    @Test
    void joinTellsPlayersWithUpdatecheckOfAnUpdateTwoTicksLater() throws Exception {
        versions.put("54011", "1.1");
        start();
        // The join's own output holds only the join line; the notice comes on the next run, which
        // the test name puts two ticks later.
        assertEquals("Alice joined the game\n", run("join Alice world gg.updatecheck"));
        assertEquals("[to Alice] §bAn update for §fGG§b was found! Version §61.1§b download link: §6https://www.spigotmc.org/resources/54011§b.\n", run(""));
        // Bob lacks gg.updatecheck, so two runs show only his join line.
        assertEquals("Bob joined the game\n", run("join Bob world", ""));
    }
}
