/*
 * Stand-in for the licensing library, a sign-in kind of service that is not rebuilt.
 */
package com.fenvolio.common.license;

public class LicenseException extends Exception {

    public LicenseException(String message) {
        super(message);
    }
}
