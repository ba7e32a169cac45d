/*
 * Process-wide mutable settings shared through public static fields. PersistenceManager reads
 * dbHost, dbPort, dbName, licenseId and password when it first builds its factory, so they must be
 * set before that.
 */
package com.fenvolio.propsbs.core;

import com.fenvolio.propsbs.jpa.PersistenceManager;
import com.fenvolio.propsbs.settings.Settings;

/**
 * What the server was started with.
 */
public class Globals {

    public static Settings settings;
    public static PersistenceManager persistence;
    public static boolean debugMode;
    public static String operatingSystem;
    public static String dbHost;
    public static String dbPort;
    public static String dbName;
    public static Integer serverPort;
    public static String licenseId;
    public static String password;
}
