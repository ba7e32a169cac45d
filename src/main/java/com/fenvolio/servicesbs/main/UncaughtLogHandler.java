/*
 * Serves as the default handler that Main.configureLogging installs for uncaught exceptions,
 * writing each one with its thread name to a separate log file. If that file cannot be opened, the
 * error is ignored and the records still go to the parent logger's handlers.
 */
package com.fenvolio.servicesbs.main;

import com.fenvolio.propsbs.core.Globals;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

class UncaughtLogHandler implements Thread.UncaughtExceptionHandler {

    static final Logger LOGGER = Logger.getLogger("UncaughtExceptionHandler");

    public UncaughtLogHandler() {
        try {
            // Reads Globals.dbName, so dbName must be set before construction. With this
            // constructor the file has no size limit, only one generation, and is appended to.
            FileHandler fh = new FileHandler("%h/" + Globals.dbName + "_sbs_uncaught%g.log", true);
            fh.setFormatter(new SimpleFormatter());
            LOGGER.addHandler(fh);
        } catch (IOException | SecurityException e) {

        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Prefixes the message with the thread name, and the full stack trace is attached through
        // setThrown.
        String message = String.format("Thread %s: %s", t.getName(), e.getMessage());
        LogRecord lr = new LogRecord(Level.SEVERE, message);
        lr.setThrown(e);
        LOGGER.log(lr);
    }

}
