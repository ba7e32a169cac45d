/*
 * Holds one constant, the default payment form code.
 */
package com.fenvolio.propsbs.document;

public class PaymentFormCodes {

    public static final String DEFAULT_CODE = "01";
}
