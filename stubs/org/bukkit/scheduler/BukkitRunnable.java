// Bukkit API stand-in: a task that runs later on one shared thread, a tick being 50 ms.
package org.bukkit.scheduler;

import java.util.concurrent.*;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public static final ScheduledThreadPoolExecutor SCHEDULER = new ScheduledThreadPoolExecutor(1);

    public void runTaskLater(Plugin plugin, long delay) { SCHEDULER.schedule(this, delay * 50, TimeUnit.MILLISECONDS); }
}
