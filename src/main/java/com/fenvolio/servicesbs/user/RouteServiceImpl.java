/*
 * Answers sync requests for route records through named Ruta queries and returns the rows
 * NamedQuery produces.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.RouteService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.handlers.NamedQuery;

import java.util.List;

public class RouteServiceImpl implements RouteService {


    @Override
    public List sync(Integer branchId) throws ServerException {
        // The branch id is sent with NamedQuery.MAX_ROWS, and query failures are not caught here.
        return NamedQuery.queryList("Ruta.trSync", branchId, NamedQuery.MAX_ROWS);
    }
    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("Ruta.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // The BusinessException's message is kept, and its cause is not.
            throw new ServerException(be.getMessage());
        }
    }

    @Override
    public List update( Integer entityId,Integer start) throws ServerException {
        return NamedQuery.queryList("Ruta.trUpdate", entityId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // Routes expose no image sync and return null, not an empty list.
        return null;
    }


}
