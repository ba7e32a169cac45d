/*
 * Answers sync requests for product records by running named Producto queries through NamedQuery
 * and returning their rows unchanged.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.ProductService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.handlers.NamedQuery;

import java.util.List;

public class ProductServiceImpl  implements ProductService {

    @Override
    public List sync(Integer syncCode) throws ServerException {
        // The sync code is sent with NamedQuery.MAX_ROWS as the second query argument, and errors
        // from queryList are not caught here.
        return NamedQuery.queryList("Producto.trSync", syncCode, NamedQuery.MAX_ROWS);
    }

    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("Producto.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // Only the message survives the rewrap into ServerException; the original cause is not
            // attached.
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public List update( Integer productId,Integer start) throws ServerException {
        return NamedQuery.queryList("Producto.trUpdate", productId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // start counts pages, so start 4 passes PAGE_SIZE and 4 × PAGE_SIZE as the two query
        // arguments.
        return NamedQuery.queryList("Producto.trSyncImage", NamedQuery.PAGE_SIZE,NamedQuery.PAGE_SIZE*start);
    }


}
