/*
 * Runs the plugin in the stub Server, feeds it text lines and matches the combined printed output
 * against a regex. Each test starts fresh in a temporary folder with Alex (locale en_us, both
 * permissions) and Sam (locale xx_yy, none).
 */
package com.cyrelin.safeworld;

import static org.junit.Assert.assertTrue;

import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

/** The plug-in as the stand-in server loads it, run by typed lines. */
public class SafeworldPluginTest {

    private Server server;

    @Before
    public void start() throws Exception {
        server = new Server(Files.createTempDirectory("server").toFile());
        expect("", "join Alex en_us safeworld.gm safeworld.admin", "join Sam xx_yy");
    }

    private void expect(String output, String... lines) {
        String printed = "";
        for (String line : lines) {
            printed += server.run(line);
        }
        // matches needs the whole output to fit, and (?s) lets . cross lines; the output doubles
        // as the failure message.
        assertTrue(printed, printed.matches("(?s)" + output));
    }

    @Test
    public void commandsOpenTheMenuWhereAClickSwitchesTheMode() {
        expect(".*Only a player.*may not.*11=LIME.*}\nAlex hears \\S+TELEPORT\nAlex is now in CREATIVE\n.*",
                "console gm", "Sam gm", "Alex gm", "click Alex 4", "click Alex 11", "click Alex 13");
        // The trailing space leaves an empty last argument, so both subcommands are offered.
        expect("to Sam.*may not.*Usage.*Alex sees menu.*\ntab: \\[reload]\ntab: \\[reload, gm]\n",
                "Sam safeworld reload", "console safeworld", "Alex safeworld gm", "tab console safeworld r", "tab console safeworld ");
    }

    @Test
    public void reloadReadsLanguagesAndIntervalsAnew() throws Exception {
        Path folder = server.plugin.getDataFolder().toPath();
        Files.writeString(folder.resolve("lang/de.yml"), "gui:\n  gamemode:\n    title: '&aSpiel'\n");
        Files.writeString(folder.resolve("config.yml"), "cleanup:\n  interval: 5\n");
        // After the reload, cleanup runs every 100 ticks, so wait 5 removes the one item and
        // messages all three players.
        expect(".*Safeworld.*Reloaded.*menu \\S+\u00a7aSpiel \\{11=\\S+ \\S+Survival \\[\\S+Click[^\n]*\n(to \\w+: \\S+1 items[^\n]*\n){3}world: 0.*",
                "console safeworld reload", "console safeworld reload", "join Jonas de_de safeworld.gm", "Jonas gm", "drop 1", "wait 5");
    }

    @Test
    public void tasksRemoveMobsThenItemsAtTheirIntervalsUntilStop() {
        // Scan runs every 1200 ticks and cleanup every 6000: at 59 s neither has run, by 299 s the
        // mobs are gone, and at 300 s both players hear of 3 items; after stop nothing is removed.
        expect("world: 3 items, 2 mobs\nworld: 3 items, 0 mobs\n(to \\w+: \\S+3 items[^\n]*\n){2}world: 0 items, 0 mobs\nworld: 1 items, 1 mobs\n",
                "drop 3", "spawn 2", "wait 59", "wait 240", "wait 1", "stop", "drop 1", "spawn 1", "wait 300");
    }
}
