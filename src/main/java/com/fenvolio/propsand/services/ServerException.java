/*
 * Checked error carrying only a message, declared by the service interfaces.
 */
package com.fenvolio.propsand.services;

public class ServerException extends Exception {

    public ServerException(String message) {
        super(message);
    }
}
