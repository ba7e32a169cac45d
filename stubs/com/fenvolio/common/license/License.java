/*
 * Stand-in for the licensing library, a sign-in kind of service that is not rebuilt: no licence is ever valid.
 */
package com.fenvolio.common.license;

public interface License {

    boolean isValid();

    String getLicenseId();

    String getPassword();
}
