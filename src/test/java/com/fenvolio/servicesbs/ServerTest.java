/*
 * Shared base for the integration tests. Its static initializer runs once, when the first test
 * class loads: it makes a temporary home holding a licence file and recreates the sbs_test
 * database from schema.sql. It then attaches a handler that captures printer log messages, starts
 * the server in this JVM through Main.main with modifier "U", and connects one client to it. Tests
 * call services as a device would through remote(), and seed or read tables directly through db
 * with sql(), value() and number(). All tests share one database and one server, so each fixture
 * inserts new rows and builds names from generated ids.
 */
package com.fenvolio.servicesbs;

import com.fenvolio.propsand.catalog.UserService;
import com.fenvolio.propsui.print.PrinterSetup;
import com.fenvolio.servicesbs.main.Main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.sf.lipermi.net.Client;

/**
 * Starts the server once, as Main does, on a fresh sbs_test database (SBS_DB_HOST, SBS_DB_PORT, SBS_DB_USER and
 * SBS_DB_PASSWORD point at the MariaDB server), and calls it as a device does.
 */
public abstract class ServerTest {

    /**
     * Each setting falls back to a local default when its variable is unset. CONNECTION is
     * host:port/database without the JDBC prefix: it goes to Main as is, and the prefix is added
     * at the JDBC calls.
     */
    static final String HOST = env("SBS_DB_HOST", "127.0.0.1"), DB_PORT = env("SBS_DB_PORT", "3306"),
            USER = env("SBS_DB_USER", "sbs"), PASSWORD = env("SBS_DB_PASSWORD", "sbs"), DB = "sbs_test",
            CONNECTION = HOST + ":" + DB_PORT + "/" + DB;
    /**
     * StartTest starts its own server processes on 5642 and 5643, so they never clash with this
     * one.
     */
    static final int PORT = 5641;
    static final Path HOME;
    /**
     * Log records can be published from threads other than the test's, so the list must be safe to
     * read while it grows.
     */
    static final List<String> printed = new CopyOnWriteArrayList<>();
    /**
     * This is the same logger PrinterSetup writes to, since loggers are shared by name. Holding a
     * strong reference keeps the logger, and the handler added below, from being garbage
     * collected.
     */
    static final Logger printer = Logger.getLogger(PrinterSetup.class.getName());
    static final Connection db;
    static final Client device;

    static {
        try {
            HOME = home();
            // This must happen before Main.main runs, so that the licence and the server's log
            // file are read and written in the new home.
            System.setProperty("user.home", HOME.toString());
            // The connection names no database and allows several statements in one call. That
            // lets the single execute below drop, create and select the database and then run the
            // whole schema script.
            try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + DB_PORT + "/?allowMultiQueries=true", USER, PASSWORD);
                    Statement s = c.createStatement()) {
                // Dropping first gives every run an empty database. The schema path is relative,
                // so tests must run from the project folder.
                s.execute("DROP DATABASE IF EXISTS " + DB + "; CREATE DATABASE " + DB + "; USE " + DB + ";"
                        + Files.readString(Path.of("src/main/resources/schema.sql")));
            }
            // This connection to the fresh database stays open for the whole run and backs every
            // SQL helper.
            db = DriverManager.getConnection("jdbc:mariadb://" + CONNECTION, USER, PASSWORD);
            // The handler is attached before the server starts, so prints made at any point are
            // captured.
            printer.addHandler(new Handler() {
                public void publish(LogRecord record) {
                    printed.add(record.getMessage());
                }

                public void flush() {
                }

                public void close() {
                }
            });
            // Control comes back here while the server keeps listening on PORT. Then device
            // connects.
            Main.main(new String[]{"U", CONNECTION, "" + PORT});
            // The server may not accept connections yet, so connect retries.
            device = connect(PORT);
        } catch (Exception e) {
            // A failure here fails the first test class to load. Any later use of ServerTest then
            // throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    static String env(String name, String otherwise) {
        return System.getenv().getOrDefault(name, otherwise);
    }

    /** A new home folder holding the licence file. */
    static Path home() throws IOException {
        // Every call gives a separate folder, so each child process started by StartTest gets its
        // own licence and log.
        Path home = Files.createTempDirectory("sbs");
        Files.writeString(home.resolve("license.properties"), "id=" + USER + "\npassword=" + PASSWORD + "\n");
        return home;
    }

    static Client connect(int port) throws Exception {
        // Attempts run from 0 to 600, sleeping 100 ms after each refusal. After 601 attempts,
        // about a minute, the last IOException is rethrown.
        for (int i = 0; ; i++) {
            try {
                return new Client("localhost", port);
            } catch (IOException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /**
     * Every proxy sends its calls over the one device connection.
     */
    static <T> T remote(Class<T> type) {
        return device.getGlobal(type);
    }

    /** Runs an INSERT or UPDATE and returns the generated id, if any. */
    static int sql(String sql, Object... params) throws Exception {
        // Generated keys let an INSERT report its auto-increment id. An UPDATE has none, so
        // keys.next() is false and the result is 0. For a multi-row insert, the first row's id is
        // returned.
        try (PreparedStatement ps = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1.
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            return keys.next() ? keys.getInt(1) : 0;
        }
    }

    /** The first column of the first row, or null. */
    static Object value(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            // A NULL in that column also gives null, so the two cases can't be told apart.
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    static int number(String sql, Object... params) throws Exception {
        // If no row matches, value gives null and the cast and unboxing throw
        // NullPointerException.
        return ((Number) value(sql, params)).intValue();
    }

    /** A user of a new branch, with a caja that prints, logged in. */
    record Seller(int branch, int caja, int user, String username, Long token) {
    }

    /**
     * The branch gets named sale and kitchen printers and bar printers 1 to 3, and its caja prints
     * both orders and sales. The username is built from the new branch id, so repeated calls don't
     * collide. The token comes from a real login over the remote UserService, so it names a live
     * session.
     */
    static Seller seller() throws Exception {
        int branch = sql("INSERT INTO sucursal (name, sale_printer, kitchen_printer, primary_bar_printer, secondary_bar_printer,"
                + " tertiary_bar_printer) VALUES ('branch', 'sales', 'kitchen', 1, 2, 3)");
        int caja = sql("INSERT INTO caja (name, print_orders, print_sales) VALUES (?, TRUE, TRUE)", "caja" + branch);
        String username = "user" + branch;
        int user = sql("INSERT INTO usuario (username, password, sucursal_id, caja_id) VALUES (?, 'secret', ?, ?)", username, branch, caja);
        return new Seller(branch, caja, user, username, remote(UserService.class).generateToken(username, "secret"));
    }

    /** A product of price 10 and cost 4 made at the bar, with stock in the branch. */
    static int product(int bar, int branch, int stock) throws Exception {
        int product = sql("INSERT INTO producto (code, name, price, cost, bar) VALUES ('P', 'product', 10, 4, ?)", bar);
        sql("INSERT INTO inventario (sucursal_id, producto_id, existencia) VALUES (?, ?, ?)", branch, product, stock);
        return product;
    }

    static int client() throws Exception {
        return sql("INSERT INTO cliente (nombre, cliente_estatus_id) VALUES ('client', 1)");
    }
}
