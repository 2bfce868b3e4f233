/*
 * Loads comandos.yml through config's file handling. Each construction overwrites the static
 * instance that getConfig returns.
 */
package zalvetra.antig.nar;

public class comandos extends config {

    private static comandos instance;

    public comandos(){
        super("comandos.yml");
        instance = this;
    }

    public static comandos getConfig(){
        return instance;
    }
}
