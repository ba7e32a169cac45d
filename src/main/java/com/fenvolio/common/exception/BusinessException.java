/*
 * Unchecked business-rule error that extends BaseException and carries only a message.
 */
package com.fenvolio.common.exception;

import com.fenvolio.common.base.BaseException;

public class BusinessException extends BaseException {

    public BusinessException(String message) {
        super(message);
    }
}
