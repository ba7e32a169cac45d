/*
 * Starts the server process by reading the command-line arguments into Globals, setting up
 * logging, checking the license, and then loading settings and persistence. It next builds the
 * printer setup and starts the remote-service thread, then schedules backup and maintenance. The
 * order of these steps matters, as traced at the call sequence below. Any exception during startup
 * is logged to the global logger, and main then returns without starting the later steps.
 */
package com.fenvolio.servicesbs.main;

import com.fenvolio.common.base.BaseException;
import com.fenvolio.common.license.License;
import com.fenvolio.common.license.LicenseException;
import com.fenvolio.common.license.PlatformLicense;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.jpa.PersistenceManager;
import com.fenvolio.propsbs.settings.Settings;
import com.fenvolio.propsui.print.PrinterSetup;
import com.fenvolio.servicesbs.scheduler.Scheduler;
import com.fenvolio.servicesbs.session.SessionRegistry;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.apache.logging.log4j.core.config.Configurator;

public class Main {

    /**
     * The one session registry for the whole process, reachable statically from any class.
     */
    public static SessionRegistry registry = new SessionRegistry();

    /**
     * Stays null until main has loaded the settings.
     */
    public static PrinterSetup printerSetup;

    public static void main(String[] args) {
        try {
            // applyModifier sets operatingSystem, which loadLicense reads. parseConnection sets
            // dbName, which both log file names use, and serverPort, which ServerThread binds to.
            applyModifier(args);
            parseConnection(args);
            configureLogging();
            loadLicense();
            Globals.settings = new Settings();
            Globals.persistence = new PersistenceManager(true);
            String mm = Globals.settings.getProperty("print size");
            // A missing "print size" property counts as 60mm, and any value other than "60mm"
            // gives false.
            boolean is60mm = mm == null || mm.equals("60mm");
            printerSetup = new PrinterSetup(is60mm, Globals.settings.getProperty("print"), Globals.settings.getProperty("ticket printer"), Globals.settings.getProperty("drink printer"), Globals.settings.getProperty("kitchen printer"), Globals.settings.getProperty("dessert printer"), Globals.settings.getProperty("barcode printer"));
            // The server thread is started from the AWT event thread, so main goes on to the
            // scheduling calls without waiting for the port to be bound.
            EventQueue.invokeLater(() -> {
                new ServerThread().start();
            });
            new Scheduler().scheduleBackup();
            new Scheduler().scheduleMaintenance();
        } catch (Exception e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
    }

    public static void configureLogging() throws SecurityException, IOException {
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtLogHandler());
        // %h is the user's home directory and %g the generation number, so dbName "shop" writes
        // ~/shop_sbs0.log. Up to 3 files of 10485760 bytes (10 MB) each rotate, and new records
        // are appended to existing ones.
        FileHandler adminFileHandler = new FileHandler("%h/" + Globals.dbName + "_sbs%g.log", 10485760, 3, true);
        adminFileHandler.setLevel(Level.INFO);
        adminFileHandler.setFormatter(new SimpleFormatter());
        Logger.getGlobal().addHandler(adminFileHandler);
        Logger.getGlobal().setLevel(Level.INFO);
        // This affects only Log4j loggers, which are limited to WARN and above; java.util.logging
        // stays at INFO.
        Configurator.setRootLevel(org.apache.logging.log4j.Level.WARN);
    }

    // R, M and U select Windows, Mac and Linux; the D variants also set debugMode
    public static void applyModifier(String[] args) throws BaseException {
        // Needs exactly 2 or 3 arguments; a null array or any other count throws.
        if (args == null || args.length < 2 || args.length > 3) {
            throw new BaseException("not specified database");
        }
        String modifier = args[0];
        if (!modifier.equals("R") && !modifier.equals("RD") && !modifier.equals("U") && !modifier.equals("UD") && !modifier.equals("M") && !modifier.equals("MD")) {
            throw new BaseException("not specified modifier");
        }
        Globals.debugMode = modifier.equals("RD") || modifier.equals("MD") || modifier.equals("UD");
        if (modifier.equals("R") || modifier.equals("RD")) {
            Globals.operatingSystem = "Windows";
        } else if (modifier.equals("M") || modifier.equals("MD")) {
            Globals.operatingSystem = "Mac";
        } else {
            // Only U and UD reach this branch, because every other modifier was rejected above.
            Globals.operatingSystem = "Linux";
        }
    }

    // second argument is host:port/database, an optional third one the server port
    public static void parseConnection(String[] args) {
        // For "localhost:5432/shop" this gives host "localhost", port "5432" (kept as a string)
        // and database "shop". Input without ':' or '/' throws ArrayIndexOutOfBoundsException,
        // which main logs.
        String[] connection = args[1].split("/");
        Globals.dbHost = connection[0].split(":")[0];
        Globals.dbPort = connection[0].split(":")[1];
        Globals.dbName = connection[1];
        // Default port, which is kept if the optional third argument is not a valid integer.
        Globals.serverPort = 5541;
        if (args.length == 3) {
            try {
                Globals.serverPort = Integer.valueOf(args[2]);
            } catch (NumberFormatException e) {
                Logger.getGlobal().log(Level.WARNING, "invalid port " + args[2] + ", using " + Globals.serverPort);
            }
        }
    }

    public static void loadLicense() throws LicenseException {
        try {
            License kw;

            kw = new PlatformLicense(Globals.operatingSystem);

            // the license is not validated on Linux
            if (!Globals.operatingSystem.equals("Linux")) {
                if (!kw.isValid()) {
                    throw new LicenseException("invalid license");
                }
            }
            // The id and password are copied into Globals even on Linux, where validity is never
            // checked.
            Globals.licenseId = kw.getLicenseId();
            Globals.password = kw.getPassword();
        } catch (Exception e) {
            throw new LicenseException("invalid license");
        }
    }
}
