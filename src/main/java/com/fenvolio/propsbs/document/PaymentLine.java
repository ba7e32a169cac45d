package com.fenvolio.propsbs.document;

import com.fenvolio.propsbs.persist.FormaDePago;

import java.math.BigDecimal;

/**
 * An amount paid in one form; the debt the payer was shown is not needed to apply it.
 */
public class PaymentLine {

    private final BigDecimal amount;
    private final FormaDePago form;

    public PaymentLine(BigDecimal amount, BigDecimal debt, FormaDePago form) {
        this.amount = amount;
        this.form = form;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public FormaDePago getForm() {
        return form;
    }
}
