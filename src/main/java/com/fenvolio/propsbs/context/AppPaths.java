/*
 * Database directory: the user's home path with a trailing slash.
 */
package com.fenvolio.propsbs.context;

public class AppPaths {

    public static final String dbDir = System.getProperty("user.home") + "/";
}
