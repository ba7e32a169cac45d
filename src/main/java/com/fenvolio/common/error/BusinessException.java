package com.fenvolio.common.error;

/**
 * The error the business layer throws.
 */
public class BusinessException extends com.fenvolio.common.exception.BusinessException {

    public BusinessException(String message) {
        super(message);
    }
}
