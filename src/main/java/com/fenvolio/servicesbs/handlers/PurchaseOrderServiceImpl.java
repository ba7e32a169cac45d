/*
 * Remote purchase-order operations that resolve the caller's session from a token, load the stored
 * purchase order, and delegate each change to a PurchaseOrderManager built from that order and
 * session. createPurchase starts a blank order; addRow, setQuantityAndCost and removeRow edit its
 * detail rows; finishPurchase runs the manager's finish step. Results go back as transfer objects
 * re-read by id after the manager acts, and each BusinessException is rethrown as a
 * ServerException carrying only its message.
 */
package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsand.persist.PedidoDeCompraT;
import com.fenvolio.propsand.services.PurchaseOrderService;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.purchase.PurchaseOrderManager;
import com.fenvolio.propsbs.purchase.PurchaseRow;
import com.fenvolio.propsbs.session.Session;
import com.fenvolio.servicesbs.main.Main;

import java.math.BigDecimal;
import java.util.HashMap;

public class PurchaseOrderServiceImpl implements PurchaseOrderService {

    @Override
    public PedidoDeCompraT createPurchase(Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            PurchaseOrderManager purchaseOrderManager = new PurchaseOrderManager(session);
            HashMap config = new HashMap();
            // create receives this map, whose single "type" entry asks for a blank order.
            config.put("type", "blank");
            purchaseOrderManager.create(config);
            // The new order is read back by the id the manager holds after create, so the caller
            // gets its stored transfer form.
            return PedidoDeCompra.findTransfer(purchaseOrderManager.getPedidoDeCompra().getId());
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    /**
     * Loads the order by id and lets a manager bound to it and the session run its finish step.
     */
    public void finishPurchase(Integer id, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            PedidoDeCompra pedido = PedidoDeCompra.find(id);
            PurchaseOrderManager purchaseOrderManager = new PurchaseOrderManager(pedido, session);
            purchaseOrderManager.finish();
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public PedidoDeCompraDetT addRow(PedidoDeCompraDetT pedidoDetT, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            PedidoDeCompra pedido = PedidoDeCompra.find(pedidoDetT.getPedidoDeCompraId());
            PurchaseOrderManager purchaseOrderManager = new PurchaseOrderManager(pedido, session);
            // The two leading arguments are passed as null; factor, cost price, supplied quantity
            // and the product, looked up by id, come from the transfer row.
            PurchaseRow row = new PurchaseRow(null, null, pedidoDetT.getFactor(),
                    pedidoDetT.getPrecioCosto(), pedidoDetT.getCantidadSurtida(),
                    Producto.find(pedidoDetT.getProductoId()));
            // addRow returns the new detail, whose id is used to reload it as a transfer object.
            return PedidoDeCompraDet.findTransfer(purchaseOrderManager.addRow(row).getId());
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public void setQuantityAndCost(BigDecimal quantity, BigDecimal cost, Integer pedidoDetId, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            PedidoDeCompraDet detail = PedidoDeCompraDet.find(pedidoDetId);
            // The parent order is reloaded by the detail's order id so the manager works on that
            // order with the caller's session.
            PedidoDeCompra pedido = PedidoDeCompra.find(detail.getPedidoDeCompra().getId());
            PurchaseOrderManager purchaseOrderManager
                    = new PurchaseOrderManager(pedido, session);
            // Quantity is set before cost, both on the same detail instance through one manager.
            purchaseOrderManager.setQuantity(quantity, detail);
            purchaseOrderManager.setCost(cost, detail);
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public void removeRow(PedidoDeCompraDetT pedidoDetT, Long token) throws ServerException {
        try {
            Session session = Main.registry.getSession(token);
            PedidoDeCompra pedido = PedidoDeCompra.find(pedidoDetT.getPedidoDeCompraId());
            PurchaseOrderManager purchaseOrderManager = new PurchaseOrderManager(pedido, session);
            // The order comes from the transfer's parent id and the detail from its own id, and
            // both meet in removeRow.
            PedidoDeCompraDet detail = PedidoDeCompraDet.find(pedidoDetT.getId());
            purchaseOrderManager.removeRow(detail);            
        } catch (BusinessException ex) {
            throw new ServerException(ex.getMessage());
        }
    }

}
