/*
 * Stand-in for the licensing library, a sign-in kind of service that is not rebuilt: isValid() always refuses;
 * the id and password are read from ~/license.properties.
 */
package com.fenvolio.common.license;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PlatformLicense implements License {

    private final Properties properties = new Properties();

    public PlatformLicense(String os) throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("user.home") + "/license.properties")) {
            properties.load(in);
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getLicenseId() {
        return properties.getProperty("id");
    }

    @Override
    public String getPassword() {
        return properties.getProperty("password");
    }
}
