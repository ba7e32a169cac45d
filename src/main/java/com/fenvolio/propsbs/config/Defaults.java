/*
 * Backup folder under the user's home directory, fixed when the class loads.
 */
package com.fenvolio.propsbs.config;

public class Defaults {

    public static final String backupPath = System.getProperty("user.home") + "/backup";
}
