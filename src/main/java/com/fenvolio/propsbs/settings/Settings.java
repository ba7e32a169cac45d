/*
 * Loads key-value settings from servicesbs.properties in the user's home directory when
 * constructed. A missing file leaves the properties empty, while a file that cannot be read throws
 * IOException.
 */
package com.fenvolio.propsbs.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's settings, read from ~/servicesbs.properties when it is there.
 */
public class Settings extends Properties {

    public Settings() throws IOException {
        File file = new File(System.getProperty("user.home"), "servicesbs.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                load(in);
            }
        }
    }
}
