/*
 * Bukkit plugin that restricts operator privileges, driven by two configuration objects. `config`
 * supplies a blocked-command list with its denial message, the allowed operator names, the command
 * run against unlisted operators, and the delayed join messages. `comandos` supplies console
 * commands run for every player on join and on quit. Command preprocessing blocks listed commands
 * for non-operators. `/antigreload` reloads both configurations at runtime.
 */
package zalvetra.antig.nar;

import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {

    /**
     * Assigned during enable; stays null until the plugin is enabled.
     */
    public static Plugin instance;

    public void onEnable(){
        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(this, this);
        instance = this;
        // Both configuration objects are created at startup; the handlers below then fetch them
        // through `getConfig()`.
        new config();
        new comandos();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        config cg = config.getConfig();
        comandos cmds = comandos.getConfig();


        // Console senders can always reload; players need operator status. Returning false for
        // other commands leaves them to Bukkit.
        if(cmd.getName().equalsIgnoreCase("antigreload")) {

            if(sender instanceof Player) {
                if(sender.isOp()) {
                    cg.reload();
                    cmds.reload();
                    sender.sendMessage("§aPlugin recargado correctamente!");

                }else {
                    sender.sendMessage("§9§lDemo§f§lCraft §7> §cNo tienes permiso para usar este comando");
                }
            }else {
                cg.reload();
                cmds.reload();
                sender.sendMessage("§aPlugin recargado correctamente!");
            }

            return true;
        }
        return false;

    }

    @EventHandler
    public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent e) {

        Player p = e.getPlayer();
        config cg = config.getConfig();
        List<String> cmdbloqueados = cg.getStringList("Comandos-Bloqueados");

        // Every matching entry is checked, so a message matching several entries sends one denial
        // message per match. Operators are never blocked.
        for(String cmd: cmdbloqueados) {
            if (isBlockedCommand(e.getMessage(), cmd)) {
                if(!p.isOp()) {
                    e.setCancelled(true);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', cg.getString("Comando-Bloqueado-Msg")).replace("%player%", p.getName()).replace("%cmd%",cmd));
                }
            }
        }


    }

    /**
     * Strips the leading slash and any namespace prefix on the first word, then compares
     * case-insensitively against the whole command or its first word. For example, "/Minecraft:OP
     * Steve" becomes "OP Steve", then "op steve", which starts with "op " and so matches "op".
     * Messages without a leading slash never match.
     */
    private static boolean isBlockedCommand(String message, String cmd) {
        if (message == null || cmd == null || !message.startsWith("/")) {
            return false;
        }
        String msg = message.substring(1);
        int space = msg.indexOf(' ');
        String label = space < 0 ? msg : msg.substring(0, space);
        int colon = label.indexOf(':');
        if (colon >= 0) {
            msg = msg.substring(colon + 1);
        }
        String lower = msg.toLowerCase(Locale.ROOT);
        String blocked = cmd.toLowerCase(Locale.ROOT);
        // Requiring a following space stops "op" from matching "opme".
        return lower.equals(blocked) || lower.startsWith(blocked + " ");
    }

    @EventHandler
    public void join(PlayerJoinEvent e){

        Player p = e.getPlayer();

        if(p.getName().equals("ExampleDev")) {
            p.sendMessage("");
            p.sendMessage("§a> Este servidor esta usando JoinQuitCmds");
        }


        config cg = config.getConfig();
        comandos cmd = comandos.getConfig();

        List<String> allowop = cg.getStringList("Operadores");


        // Any operator whose name is not listed has the configured command run from the console,
        // with `%player%` replaced by the player's name. Name matching is case-sensitive.
        if(!allowop.contains(p.getName())) {
            if (p.isOp()) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cg.getString("Force-Op-Command").replace("%player%",p.getName()));
            }
        }





        // Each key under the section must have a `comando` string; it is run as console with the
        // player's name substituted.
        for(String key : cmd.getConfigurationSection("Comandos.").getKeys(false)) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cmd.getString("Comandos."+key+".comando").replace("%player%",p.getName()));
        }



        // The messages are read when the task fires, 100 ticks after join, so a reload in between
        // changes what is sent.
        if(p.hasPermission("Perms.Removidos")){
            new BukkitRunnable(){
                @Override
                public void run() {
                    List<String> permsremovidos = cg.getStringList("Permisos-Removidos");

                    for(String m : permsremovidos) {
                        m = m.replace("%player%", p.getName());

                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
                    }
                }
            }.runTaskLater(Main.this,100);
        }

    }

    @EventHandler
    public void quit(PlayerQuitEvent e){
        Player p = e.getPlayer();
        config cg = config.getConfig();
        comandos cmd = comandos.getConfig();

        List<String> allowop = cg.getStringList("Operadores");
        // The same operator check and command run on quit as on join, but no delayed messages are
        // scheduled.
        if(!allowop.contains(p.getName())) {
            if (p.isOp()) {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cg.getString("Force-Op-Command").replace("%player%",p.getName()));
            }
        }


        for(String key : cmd.getConfigurationSection("Comandos.").getKeys(false)) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cmd.getString("Comandos."+key+".comando").replace("%player%",p.getName()));
        }

    }

}
