/*
 * Extends the catalog calls with a permission sync and a permission version sum, both per group
 * ID.
 */
package com.fenvolio.propsand.catalog;

import com.fenvolio.propsand.services.ServerException;

import java.util.List;

public interface UserGroupService extends CatalogService {

    List syncPermission(Integer syncCode, Integer groupId) throws ServerException;

    Long sumVersionPermission(Integer groupId) throws ServerException;
}
