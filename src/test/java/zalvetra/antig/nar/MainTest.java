/*
 * Drives the plug-in through the console host in the Bukkit stub by feeding it typed lines. Each
 * test checks what the plug-in prints to standard output, captured in a byte buffer.
 */
package zalvetra.antig.nar;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.Test;

public class MainTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Path folder = Files.createTempDirectory("plugins");

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own temporary plugins
     * folder and a freshly enabled plug-in.
     */
    public MainTest() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit.enable(folder.toFile());
    }

    /**
     * Runs every line through Bukkit.handle and returns only the output printed since the last
     * call, because the buffer is reset afterwards.
     */
    private String run(String... lines) throws Exception {
        for (String line : lines) Bukkit.handle(line);
        String s = out.toString("UTF-8");
        out.reset();
        return s;
    }

    @Test
    public void comandosBloqueados() throws Exception {
        // A namespaced, upper-case /op is expected to be refused with a message to Bob, while /opx
        // is expected to reach dispatch untouched.
        assertTrue(run("join Bob", "Bob /Minecraft:OP Bob", "Bob /opx").endsWith("[Bob] §cBob, /op & sus alias estan bloqueados.\nBob runs: opx\n"));
    }

    @Test
    public void entradaYSalida() throws Exception {
        String eve = "CONSOLE runs: deop Eve\nCONSOLE runs: say Hola Eve\n";
        assertEquals(eve, run("join Eve op"));
        // The permission-removal message is expected in the next captured output, so a delayed
        // task must fire within this wait; at 50 ms per stub tick, 5500 ms covers up to 110 ticks.
        Thread.sleep(5500);
        assertEquals("[Eve] §cEve, tus permisos fueron removidos.\n" + eve, run("quit Eve"));
    }

    @Test
    public void recarga() throws Exception {
        Files.writeString(folder.resolve("AntiG/comandos.yml"), "Comandos: {a: {comando: kick %player%}}");
        // Bob is not op, so his reload attempt is not expected to apply the new file. Ann's join
        // still greets with say.
        assertTrue(run("join Bob", "Bob /antigreload", "join Ann").endsWith("comando\nCONSOLE runs: say Hola Ann\n"));
        // After the console reloads, Bob's quit runs the file's single entry, with %player% filled
        // in as Bob.
        assertEquals("[CONSOLE] §aPlugin recargado correctamente!\nCONSOLE runs: kick Bob\n", run("antigreload", "quit Bob"));
    }
}
