package com.fenvolio.propsbs.document;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A document that is paid over time.
 */
public interface Payable {

    Date getFecha();

    BigDecimal getSaldo();

    void setSaldo(BigDecimal saldo);
}
