/*
 * Unchecked base error that hands its message unchanged to RuntimeException.
 */
package com.fenvolio.common.base;

public class BaseException extends RuntimeException {

    public BaseException(String message) {
        super(message);
    }
}
