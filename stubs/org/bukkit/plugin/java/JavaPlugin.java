// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.command.*;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    public File dataFolder;

    public void onEnable() {}
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }
    public File getDataFolder() { return dataFolder; }

    /**
     * The replace flag is ignored here; Bukkit skips an existing file when it is false, while this
     * Files.copy throws instead.
     */
    public void saveResource(String path, boolean replace) {
        try (var in = getClass().getResourceAsStream("/" + path)) {
            dataFolder.mkdirs();
            Files.copy(in, new File(dataFolder, path).toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
