package com.fenvolio.propsand.services;

import java.util.List;

public interface InventoryService {

    List inventory(Integer branchId, Long da) throws ServerException;

    List inventory(Integer branchId, Integer productId, Long da) throws ServerException;
}
