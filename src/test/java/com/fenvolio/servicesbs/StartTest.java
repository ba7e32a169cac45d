/*
 * Runs the server as a separate JVM and runs its scheduled tasks directly. start() launches Main
 * in a child process with the test classpath and a chosen home. The tests then judge startup,
 * refusal and power-off by exit code and captured output. The backup and maintenance tasks run in
 * this JVM, against the database and server that ServerTest set up.
 */
package com.fenvolio.servicesbs;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.catalog.UserService;
import com.fenvolio.propsand.services.BsService;
import com.fenvolio.servicesbs.main.Main;
import com.fenvolio.servicesbs.scheduler.BackupTask;
import com.fenvolio.servicesbs.scheduler.MaintenanceTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.sf.lipermi.net.Client;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    static Process start(Path home, String... args) throws Exception {
        // The child uses this JVM's java binary and classpath, so it runs the same compiled
        // server. Setting user.home makes it read the licence, and write its log, in the given
        // folder.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Main.class.getName()));
        command.addAll(List.of(args));
        // Standard error is merged into standard output, so a single stream holds everything the
        // child logged.
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    @Test
    void startsServesAndPowersOff() throws Exception {
        Process server = start(home(), "U", CONNECTION, "5642");
        Client client = connect(5642);
        assertNotNull(client.getGlobal(UserService.class).toAuthorize());
        // The server exits during the call, so the client's read fails and the call throws. The
        // process must then end by itself with exit code 0.
        assertThrows(Exception.class, () -> client.getGlobal(BsService.class).poweroff());
        assertTrue(server.waitFor(30, SECONDS));
        assertEquals(0, server.exitValue());
    }

    @Test
    void refusesToStartWithoutDatabaseModifierOrLicence() throws Exception {
        Path home = home();
        // The three cases are no arguments, an unknown modifier X, and modifier R. Each process
        // must end on its own within 30 seconds and print its reason. R is refused as "invalid
        // license" even with the licence file home() writes.
        for (String[] args : new String[][]{{}, {"X", CONNECTION, "5643"}, {"R", CONNECTION, "5643"}}) {
            Process refused = start(home, args);
            assertTrue(refused.waitFor(30, SECONDS), "nothing keeps it running");
            String log = new String(refused.getInputStream().readAllBytes());
            assertTrue(log.contains(args.length == 0 ? "not specified database" : args[0].equals("X") ? "not specified modifier" : "invalid license"), log);
        }
        // All three runs share one home. The log file there is named after the database, and it
        // keeps the licence refusal.
        assertTrue(Files.readString(home.resolve(DB + "_sbs0.log")).contains("invalid license"));
    }

    @Test
    void backupDumpsTheDatabaseAndRecordsIt() throws Exception {
        Path folder = Files.createTempDirectory("backup");
        // The node id 7 matches both the task's constructor argument and the respaldo row checked
        // below. The empresa row with id 1 must exist in the schema.
        sql("UPDATE empresa SET backup_enabled = TRUE, node_id = 7, backup_path_unix = ? WHERE id = 1", folder.toString());
        new BackupTask(7, folder.toString()).run();
        // The folder is new, so the only file in it is this dump.
        Path dump = Files.list(folder).findFirst().orElseThrow();
        assertTrue(Files.readString(dump).contains("CREATE TABLE `venta`"));
        assertEquals(dump.toString(), value("SELECT archivo FROM respaldo WHERE nodo_id = 7"));
    }

    @Test
    void maintenanceDropsTheSessions() throws Exception {
        Seller seller = seller();
        // Repeated lookups of one token return the same cached object.
        Object session = Main.registry.getSession(seller.token());
        assertSame(session, Main.registry.getSession(seller.token()));
        // After maintenance a lookup builds a new session object, and the token is still accepted.
        new MaintenanceTask().run();
        assertNotSame(session, Main.registry.getSession(seller.token()));
    }
}
