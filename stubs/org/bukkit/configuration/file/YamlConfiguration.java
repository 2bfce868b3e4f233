// Bukkit API stand-in: a YAML file's settings, read by the yamlconfiguration library.
package org.bukkit.configuration.file;

import java.io.File;
import org.bspfsystems.yamlconfiguration.configuration.MemoryConfiguration;

public class YamlConfiguration extends MemoryConfiguration {
    public void load(File file) {
        getKeys(false).forEach(key -> set(key, null));
        org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file).getValues(false).forEach(this::set);
    }
}
