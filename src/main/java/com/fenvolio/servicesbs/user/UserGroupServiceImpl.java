/*
 * Serves user groups and their program permissions to sync clients through named queries.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.UserGroupService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.servicesbs.handlers.NamedQuery;

import java.util.List;

public class UserGroupServiceImpl implements UserGroupService {

    @Override
    public List sync(Integer syncCode) throws ServerException {
        // Group rows come from GrupoDeUsuario.trSync with the sync code and NamedQuery.MAX_ROWS.
        return NamedQuery.queryList("GrupoDeUsuario.trSync", syncCode, NamedQuery.MAX_ROWS);
    }
    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("GrupoDeUsuario.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // Only the message of the BusinessException is carried over.
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public List update( Integer groupId,Integer start) throws ServerException {
        return NamedQuery.queryList("GrupoDeUsuario.trUpdate", groupId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // Groups have no image sync and return null.
        return null;
    }


    /**
     * Permissions are paged by syncCode: groupId, MAX_ROWS and syncCode × MAX_ROWS go to the
     * query, so syncCode 2 passes 2 × MAX_ROWS as the third argument. A null syncCode throws
     * NullPointerException when it is unboxed for the multiplication.
     */
    @Override
    public List syncPermission(Integer syncCode, Integer groupId) throws ServerException {
        return NamedQuery.queryList("GrupoDeUsuarioPrograma.trByGrupoDeUsuario",groupId,NamedQuery.MAX_ROWS, syncCode*NamedQuery.MAX_ROWS);
    }

    /**
     * Uses queryCount rather than queryLong, running GrupoDeUsuarioPrograma.trSumProgramId for the
     * group.
     */
    @Override
    public Long sumVersionPermission(Integer groupId) throws ServerException {
        try {
            return NamedQuery.queryCount("GrupoDeUsuarioPrograma.trSumProgramId",groupId);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }

}
