package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.services.InventoryService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.KardexRuta;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InventoryServiceImpl implements InventoryService {
    
    /**
     * <p> Returns a list of inventario records</p>
     * 
     * @param branchId the identifier of the branch where the list of inventary records is requested
     * @param token this argument is not used
     *
     * @return a list of <tt>Inventario</tt> records, or <tt>null</tt> when an error occurs
     *
     * @throws ServerException when an error occurs
     */
    @Override
    public List inventory(Integer branchId, Long token) throws ServerException {
        try {
            return Inventario.inventoryBy(branchId);
        } catch (BusinessException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * <p> Returns a list of kardex route records for the branch and product passed in the arguments</p>
     * 
     * @param branchId the identifier of the branch where the list of inventary records is requested
     * @param productId the identifier of the product
     * @param token this argument is not used
     *
     * @return a list of <tt>KardexRuta</tt> records, or <tt>null</tt> when an error occurs
     *
     * @throws ServerException when an error occurs
     */
    @Override
    public List inventory(Integer branchId, Integer productId, Long token) throws ServerException {
        try {
            return KardexRuta.kardexBy(branchId, productId);
        } catch (BusinessException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }
    }

}
