/*
 * Paged sale-payment sync after a date, plus a version sum after that date.
 */
package com.fenvolio.propsand.services;

import java.util.Date;
import java.util.List;

public interface SalePaymentService {

    List sync(Integer page, Date after) throws ServerException;

    Long sumVersion(Date after) throws ServerException;
}
