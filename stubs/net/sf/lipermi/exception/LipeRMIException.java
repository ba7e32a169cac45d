/*
 * Stand-in for LipeRMI, which no registry serves: a small working replacement with only what servicesbs calls.
 */
package net.sf.lipermi.exception;

public class LipeRMIException extends Exception {

    public LipeRMIException(String message) {
        super(message);
    }
}
