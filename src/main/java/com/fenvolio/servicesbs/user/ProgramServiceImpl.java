/*
 * Answers sync requests for program records through named Programa queries and returns the rows
 * NamedQuery produces.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.ProgramService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.handlers.NamedQuery;

import java.util.List;

public class ProgramServiceImpl  implements ProgramService {

    @Override
    public List sync(Integer syncCode) throws ServerException {
        // The sync code is sent with NamedQuery.MAX_ROWS, and query failures are not caught here.
        return NamedQuery.queryList("Programa.trSync", syncCode, NamedQuery.MAX_ROWS);
    }
    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("Programa.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // The BusinessException's message is kept, and its cause is not.
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public List update( Integer groupId,Integer start) throws ServerException {
        return NamedQuery.queryList("Programa.trUpdate", groupId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // Programs expose no image sync and return null, not an empty list.
        return null;
    }


}
