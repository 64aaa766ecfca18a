// Stand-in for the Minecraft server and its one world.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final JavaPlugin plugin;
    public final Map<String, Command> commands = new HashMap<>();
    private final StringBuilder out = new StringBuilder();
    private final CommandSender console = message -> print("to console: " + message);
    private final Map<String, Player> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private long tick;

    public Server(File folder) throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, ?>) yml.get("commands")).keySet().forEach(name -> commands.put(name, new Command(name)));
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        Scanner in = new Scanner(System.in);
        for (String line = ""; !line.equals("stop"); ) System.out.print(server.run(line = in.hasNextLine() ? in.nextLine() : "stop"));
    }

    public String run(String line) {
        out.setLength(0);
        String[] words = line.split(" ", -1);
        boolean tab = words[0].equals("tab");
        if (tab) words = Arrays.copyOfRange(words, 1, words.length);
        switch (words[0]) {
            case "stop" -> plugin.onDisable();
            case "join" -> players.put(words[1], new Player(this, words[1], words[2], Set.of(Arrays.copyOfRange(words, 3, words.length))));
            case "click" -> players.get(words[1]).click(Integer.parseInt(words[2]));
            case "drop", "spawn" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) entities.add(words[0].equals("drop") ? new Item() : new Monster());
            }
            case "wait" -> {
                for (long end = tick + 20 * Integer.parseInt(words[1]); tick < end; ) {
                    tick++;
                    List.copyOf(tasks).stream().filter(task -> tick >= task.first() && (tick - task.first()) % task.period() == 0).forEach(task -> task.task().run());
                }
                long items = getEntities().stream().filter(Item.class::isInstance).count();
                print("world: " + items + " items, " + (getEntities().size() - items) + " mobs");
            }
            default -> {
                CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
                Command command = commands.get(words[1]);
                String[] args = Arrays.copyOfRange(words, 2, words.length);
                if (tab) print("tab: " + command.completer.onTabComplete(sender, command, words[1], args));
                else command.executor.onCommand(sender, command, words[1], args);
            }
        }
        return out.toString();
    }

    public void print(String text) { out.append(text).append('\n'); }
    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
    /**
     * Tasks run only while the wait command advances ticks, at first and then every period, not on
     * a clock as in Bukkit.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { return new BukkitTask(tasks, task, tick + delay, period); }
    /**
     * Clears every task whatever the plugin, where Bukkit cancels only that plugin's tasks.
     */
    public void cancelTasks(JavaPlugin plugin) { tasks.clear(); }
    public Inventory createInventory(Object holder, int size, String title) { return new Inventory(title); }
    public Collection<Player> getOnlinePlayers() { return players.values(); }
    /**
     * The server serves as its single world, unlike Bukkit's separate World objects.
     */
    public List<Server> getWorlds() { return List.of(this); }

    public List<Entity> getEntities() { return entities.stream().filter(entity -> !entity.removed).toList(); }

    /**
     * Handlers are found by reflection and matched by isInstance on their first parameter, without
     * the priority order Bukkit applies.
     */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
