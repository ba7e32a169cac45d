package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.services.SalePaymentService;
import com.fenvolio.propsand.services.ServerException;

import java.util.Date;
import java.util.List;

public class SalePaymentServiceImpl implements SalePaymentService {
    
    /**
     * <p>Returns a list of sale payments paged by 100</p>
     * 
     * @param page page to return
     * @param after the date to retrieve the payments
     * 
     * @return a list of payments
     * @throws ServerException if a problem occurs
     */
    public List sync(Integer page, Date after) throws ServerException {
        return NamedQuery.queryList("Pago.trSync", after, NamedQuery.MAX_ROWS, page * NamedQuery.MAX_ROWS);
    }
    
    @Override
    public Long sumVersion(Date after) throws ServerException {
        try {
            return NamedQuery.queryCount("Pago.trSumVersion", after);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

}
