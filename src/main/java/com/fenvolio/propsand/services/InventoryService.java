/*
 * Inventory for a branch, either for every product or for one product, per token.
 */
package com.fenvolio.propsand.services;

import java.util.List;

public interface InventoryService {

    List inventory(Integer branchId, Long token) throws ServerException;

    List inventory(Integer branchId, Integer productId, Long token) throws ServerException;
}
