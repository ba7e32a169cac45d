/*
 * Answers sync requests for UnidadM records through named queries and returns the rows NamedQuery
 * produces.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.UnitMService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.handlers.NamedQuery;

import java.util.List;

public class UnitMServiceImpl implements UnitMService {


    @Override
    public List sync(Integer branchId) throws ServerException {
        // The branch id is sent with NamedQuery.MAX_ROWS, and query failures are not caught here.
        return NamedQuery.queryList("UnidadM.trSync", branchId, NamedQuery.MAX_ROWS);
    }
    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("UnidadM.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // The BusinessException's message is kept, and its cause is not.
            throw new ServerException(be.getMessage());
        }
    }

    @Override
    public List update( Integer entityId,Integer start) throws ServerException {
        return NamedQuery.queryList("UnidadM.trUpdate", entityId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // These records expose no image sync and return null, not an empty list.
        return null;
    }


}
