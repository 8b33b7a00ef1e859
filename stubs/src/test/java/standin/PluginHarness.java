package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;
import me.BukkitPVP.PointsAPI.PointsAPI;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the plug-ins' tests: the stand-in server in a fresh folder, loading the module's jar
 * (system property gg.jar), beside a stand-in update service that holds the plug-in's own version.
 */
public abstract class PluginHarness {
    @TempDir
    protected File dir;
    protected final Map<String, String> versions = new HashMap<>();
    protected HttpServer updates;
    protected ConsoleServer server;
    protected JavaPlugin plugin;
    private final String version;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    protected PluginHarness(String version) {
        this.version = version;
    }

    @BeforeEach
    void startUpdateService() throws IOException {
        versions.put("54011", version);
        updates = UpdateService.start(0, versions);
        System.setProperty("gg.updater.url", "http://127.0.0.1:" + updates.getAddress().getPort() + "/legacy/update.php");
    }

    @AfterEach
    void stopUpdateService() {
        updates.stop(0);
    }

    /** Starts the server and the plug-in, over a config.yml of these lines where there are any. */
    protected String start(String... config) throws Exception {
        if (config.length > 0) {
            write("config.yml", String.join("\n", config));
        }
        server = new ConsoleServer(dir, new PrintStream(output, true, "UTF-8"));
        plugin = server.load(new File(System.getProperty("gg.jar")));
        return run();
    }

    /** Runs console lines, one tick after each, and gives what the server printed meanwhile. */
    protected String run(String... lines) {
        for (String line : lines) {
            server.handle(line);
            server.tick();
        }
        String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    protected int points(String player) {
        return PointsAPI.getPoints(server.getPlayer(player));
    }

    protected void setPoints(String player, int points) {
        PointsAPI.setPoints(server.getPlayer(player), points);
    }

    protected File file(String name) {
        return new File(dir, "plugins/GG/" + name);
    }

    protected String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    protected void write(String name, String text) throws IOException {
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The numbers of the slots that an inventory print lists, each followed by a space. */
    protected static String filledSlots(String printed) {
        StringBuilder slots = new StringBuilder();
        for (Matcher slot = Pattern.compile("slot (\\d+):").matcher(printed); slot.find(); ) {
            slots.append(slot.group(1)).append(' ');
        }
        return slots.toString();
    }
}
