// Stand-in for a Bukkit server (a host program, not rebuilt): loads one plug-in jar, runs it on one
// server thread at 20 ticks a second, and takes console lines that play the players:
//   join <player> <world> [permission ...] | chat <player> <text ...> | cmd <player> <label> [args ...]
//   click <player> <slot> | console <label> [args ...] | stop
// It prints what a player or the console receives as "[to <player>] <text>" or "[to console] <text>",
// chat that goes out as "<<player>> <text>", the plug-in's log and each inventory that opens.
// Start: java -jar stubs-1.0-server.jar <plugin.jar>
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
    private final File root;
    private final PrintStream out;
    private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final PriorityQueue<Task> tasks = new PriorityQueue<>();
    private long currentTick;
    private int lastTaskId;
    private JavaPlugin plugin;
    /** The server console: it holds every permission, as an operator does. */
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[to console] " + message);
        }

        @Override
        public Server getServer() {
            return ConsoleServer.this;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** A server whose plugins/ folder is under root and whose console output goes to out. */
    public ConsoleServer(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads the jar's plug-in as its plugin.yml says, then enables it. */
    public JavaPlugin load(File jarFile) throws Exception {
        URLClassLoader jar = new URLClassLoader(new URL[] {jarFile.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = jar.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) jar.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        plugin.init(this, description, new File(root, "plugins/" + description.getName()), jar, logger);
        out.println("[INFO] Enabling " + description.getName() + " v" + description.getVersion());
        guard("Error occurred while enabling " + description.getName(), plugin::onEnable);
        return plugin;
    }

    /** Runs one console line; false once the server has stopped. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("stop")) {
                guard("Error occurred while disabling " + plugin.getDescription().getName(), plugin::onDisable);
                return false;
            } else if (words[0].equals("join")) {
                join(words[1], words[2], new HashSet<>(Arrays.asList(words).subList(3, words.length)));
            } else if (words[0].equals("console")) {
                command(console, words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (!words[0].isEmpty()) {
                OnlinePlayer player = players.get(words[1].toLowerCase());
                if (player == null) {
                    out.println(words[1] + " is not online");
                } else if (words[0].equals("chat")) {
                    chat(player, line.trim().split("\\s+", 3)[2]);
                } else if (words[0].equals("cmd")) {
                    command(player, words[2], Arrays.copyOfRange(words, 3, words.length));
                } else if (words[0].equals("click")) {
                    click(player, Integer.parseInt(words[2]));
                } else {
                    out.println("Unknown console command; use join, chat, cmd, click, console or stop");
                }
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            out.println("Incomplete console command: " + line);
        }
        return true;
    }

    /** Advances the server by one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.peek().due <= currentTick) {
            Task task = tasks.poll();
            guard("Task #" + task.id + " generated an exception", task.runnable);
        }
    }

    private void join(String name, String world, Set<String> permissions) {
        OnlinePlayer player = new OnlinePlayer(name, world, permissions);
        players.put(name.toLowerCase(), player);
        out.println(name + " joined the game");
        fire(new PlayerJoinEvent(player));
    }

    private void chat(OnlinePlayer player, String text) {
        // Bukkit fires this event off the main thread. Here it runs on the server thread, between
        // ticks, like every other event.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        fire(event);
        if (!event.isCancelled()) {
            out.println("<" + player.getName() + "> " + event.getMessage());
        }
    }

    /** As a server does, a command that returns false sends its usage from plugin.yml. */
    private void command(CommandSender sender, String label, String[] args) {
        // Only a command's own name matches here. Unlike Bukkit, aliases are not looked up and no
        // permission from plugin.yml is checked before onCommand.
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(label)) {
                Command command = new Command(entry.getKey()) {
                };
                boolean[] handled = {true};
                guard("Unhandled exception executing command '" + label + "'",
                        () -> handled[0] = plugin.onCommand(sender, command, label, args));
                Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
                if (!handled[0]) {
                    for (String usageLine : (usage == null ? "/" + entry.getKey() : usage.toString())
                            .replace("<command>", label).split("\n")) {
                        sender.sendMessage(usageLine);
                    }
                }
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private void click(OnlinePlayer player, int slot) {
        Inventory open = player.open;
        if (open == null) {
            out.println(player.getName() + " has no inventory open");
            return;
        }
        boolean inside = slot >= 0 && slot < open.getSize();
        fire(new InventoryClickEvent(player, inside ? open : null, inside ? open.getItem(slot) : null));
    }

    private void fire(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    out.println("[SEVERE] Could not pass event " + event.getClass().getSimpleName() + " to "
                            + plugin.getDescription().getName());
                    e.getCause().printStackTrace(out);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Runs plug-in code; what it throws is printed with its stack trace and the server goes on. */
    private void guard(String failure, Runnable action) {
        try {
            action.run();
        } catch (RuntimeException | Error e) {
            out.println("[SEVERE] " + failure);
            e.printStackTrace(out);
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable runnable, long delay) {
        Task task = new Task(++lastTaskId, currentTick + Math.max(1, delay), runnable);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin owner, Runnable runnable, long delay) {
        return runTaskLater(owner, runnable, delay).getTaskId();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * Unlike Bukkit, which falls back to an online player whose name starts with the given text,
     * this finds only a full name, in any case.
     */
    @Override
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    /**
     * Any size is accepted here and the holder is dropped. Bukkit throws unless the size is a
     * multiple of 9 from 9 to 54.
     */
    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Chest(size, title);
    }

    private static final class Task implements BukkitTask, Comparable<Task> {
        private final int id;
        private final long due;
        private final Runnable runnable;

        Task(int id, long due, Runnable runnable) {
            this.id = id;
            this.due = due;
            this.runnable = runnable;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public int compareTo(Task other) {
            return due != other.due ? Long.compare(due, other.due) : Integer.compare(id, other.id);
        }
    }

    private static final class Chest implements Inventory {
        private final ItemStack[] items;
        private final String title;

        Chest(int size, String title) {
            this.items = new ItemStack[size];
            this.title = title;
        }

        @Override
        public int getSize() {
            return items.length;
        }

        @Override
        public String getName() {
            return title;
        }

        @Override
        public ItemStack getItem(int index) {
            return items[index];
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }
    }

    /** A player, with the permissions given at join and the same UUID for a name at every start. */
    private final class OnlinePlayer implements Player {
        private final String name;
        private final UUID uuid;
        private final World world;
        private final Set<String> permissions;
        private Inventory open;

        OnlinePlayer(String name, String world, Set<String> permissions) {
            this.name = name;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            this.world = () -> world;
            this.permissions = permissions;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public Server getServer() {
            return ConsoleServer.this;
        }

        /**
         * Only the permissions named at join count here. Bukkit also grants permissions whose
         * default is true.
         */
        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }

        /**
         * The previous inventory is replaced without being closed. Bukkit closes it first and
         * fires its close event.
         */
        @Override
        public InventoryView openInventory(Inventory inventory) {
            open = inventory;
            out.println("[" + name + " opens] " + inventory.getName() + ", " + inventory.getSize() + " slots");
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                ItemStack item = inventory.getItem(slot);
                if (item != null) {
                    out.println("  slot " + slot + ": " + item.getType() + ":" + item.getDurability() + " "
                            + (item.hasItemMeta() ? item.getItemMeta().getDisplayName() : ""));
                }
            }
            return new InventoryView() {
                @Override
                public Inventory getTopInventory() {
                    return inventory;
                }
            };
        }

        @Override
        public void closeInventory() {
            if (open != null) {
                out.println("[" + name + " closes] " + open.getName());
                open = null;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar stubs-1.0-server.jar <plugin.jar>");
            System.exit(2);
        }
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        ConsoleServer server = new ConsoleServer(new File("."), out);
        server.load(new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        // The server thread: at most one console line a tick, so that lines piped in at once still
        // see the tasks that the lines before them scheduled; an empty line waits one tick.
        for (String line = ""; server.handle(line); line = lines.isEmpty() ? "" : lines.take()) {
            server.tick();
            Thread.sleep(50);
        }
        System.exit(0);
    }
}
