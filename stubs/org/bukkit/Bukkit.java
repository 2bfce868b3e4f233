// Bukkit API stand-in, and a console host: loads the plug-in as a server does, then reads typed lines.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Bukkit {
    private static final CommandSender CONSOLE = new CommandSender("CONSOLE", true);
    private static final Map<String, Player> ONLINE = new HashMap<>();
    private static PluginManager manager;
    private static JavaPlugin plugin;

    public static Bukkit getServer() { return new Bukkit(); }
    public PluginManager getPluginManager() { return manager; }
    public static CommandSender getConsoleSender() { return CONSOLE; }

    /**
     * Unlike Bukkit, which runs the command through the server's command map and returns false
     * when none is found, this stub asks only the plug-in's onCommand. When that returns false, it
     * prints a line, and it always returns true.
     */
    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
            System.out.println(sender.getName() + " runs: " + line);
        return true;
    }

    public static void enable(File plugins) {
        manager = new PluginManager();
        plugin = new zalvetra.antig.nar.Main();
        plugin.dataFolder = new File(plugins, "AntiG");
        plugin.onEnable();
    }

    public static void handle(String line) throws Exception {
        String[] words = line.split(" ");
        Player player = ONLINE.get(words[0]);
        if (words[0].equals("join")) {
            ONLINE.put(words[1], player = new Player(words[1], words.length > 2));
            manager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            manager.callEvent(new PlayerQuitEvent(ONLINE.remove(words[1])));
        } else if (player != null && line.startsWith(words[0] + " /")) {
            var event = new PlayerCommandPreprocessEvent(player, line.substring(words[0].length() + 1));
            manager.callEvent(event);
            if (!event.isCancelled()) dispatchCommand(player, event.getMessage().substring(1));
        } else dispatchCommand(CONSOLE, line);
    }

    public static void main(String[] args) throws Exception {
        enable(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) handle(in.nextLine());
        BukkitRunnable.SCHEDULER.shutdown();
    }
}
