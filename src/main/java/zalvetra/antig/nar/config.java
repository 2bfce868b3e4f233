/*
 * Binds a YAML configuration to a file in the plug-in's data folder. When that file is absent, it
 * first copies the bundled resource of the same name there. reload reads the values from disk
 * again. The public constructor uses config.yml and records itself for static lookup.
 */
package zalvetra.antig.nar;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class config extends YamlConfiguration {

    private static config instance;
    private final File file;

    public config(){
        this("config.yml");
        instance = this;
    }

    /**
     * Subclasses pass their own file name; this path leaves config.instance alone, so building
     * comandos never replaces it. It calls Main.instance, so that must be set first.
     */
    protected config(String nombre){
        file = new File(Main.instance.getDataFolder(), nombre);
        if(!file.exists()) Main.instance.saveResource(nombre, false);
        reload();
    }

    public static config getConfig(){
        return instance;
    }

    public void reload(){
        try {
            load(file);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
}
