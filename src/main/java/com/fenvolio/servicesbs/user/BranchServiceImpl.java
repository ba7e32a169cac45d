/*
 * Answers sync requests for branch records by running named Sucursal queries through NamedQuery
 * and returning their rows unchanged.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.BranchService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.handlers.NamedQuery;

import java.util.List;

public class BranchServiceImpl implements BranchService {

    @Override
    public List sync(Integer branchId) throws ServerException {
        // The branch id is sent with NamedQuery.MAX_ROWS as the second query argument, and errors
        // from queryList are not caught here.
        return NamedQuery.queryList("Sucursal.trSync", branchId, NamedQuery.MAX_ROWS);
    }

    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("Sucursal.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // Only the message survives the rewrap into ServerException; the original cause is not
            // attached.
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public List update(Integer branchId,Integer start) throws ServerException {
        return NamedQuery.queryList("Sucursal.trUpdate", branchId,start);
    }
    @Override
    public List syncImage(Integer start) throws ServerException {
        // start counts pages, so start 3 passes PAGE_SIZE and 3 × PAGE_SIZE as the two query
        // arguments.
        return NamedQuery.queryList("Sucursal.trSyncImage", NamedQuery.PAGE_SIZE,NamedQuery.PAGE_SIZE*start);
    }


}
