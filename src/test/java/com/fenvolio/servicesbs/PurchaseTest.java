/*
 * Runs a purchase order end to end through PurchaseOrderService: it creates an order, adds two
 * rows, edits one, removes the other and finishes it. It then checks the status, the stock on hand
 * and the product cost.
 */
package com.fenvolio.servicesbs;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsand.persist.PedidoDeCompraT;
import com.fenvolio.propsand.services.InventoryService;
import com.fenvolio.propsand.services.PurchaseOrderService;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class PurchaseTest extends ServerTest {

    @Test
    void buildsAndFinishesAPurchaseOrder() throws Exception {
        Seller seller = seller();
        int product = product(0, seller.branch(), 1);
        PurchaseOrderService purchases = remote(PurchaseOrderService.class);
        PedidoDeCompraT order = purchases.createPurchase(seller.token());
        assertEquals(List.of(seller.branch(), "abierto"), List.of(order.getSucursalId(), order.getEstatus()));
        PedidoDeCompraDetT row = new PedidoDeCompraDetT();
        row.setPedidoDeCompraId(order.getId());
        row.setProductoId(product);
        row.setFactor(new BigDecimal(6));
        row.setPrecioCosto(BigDecimal.ONE);
        row.setCantidadSurtida(BigDecimal.ONE);
        // The same transfer object, with no id, is added twice, and each call must produce its own
        // row.
        PedidoDeCompraDetT kept = purchases.addRow(row, seller.token()), removed = purchases.addRow(row, seller.token());
        // The kept row becomes 2 units at cost 3; with factor 6 it adds 12 to stock.
        purchases.setQuantityAndCost(new BigDecimal(2), new BigDecimal(3), kept.getId(), seller.token());
        purchases.removeRow(removed, seller.token());
        purchases.finishPurchase(order.getId(), seller.token());
        assertEquals("cerrado", value("SELECT estatus FROM pedido_de_compra WHERE id = ?", order.getId()));
        Object[] stock = (Object[]) remote(InventoryService.class).inventory(seller.branch(), null).get(0);
        // 13 is the 1 on hand plus 2 times 6; the removed row adds nothing.
        assertEquals(13, ((BigDecimal) stock[3]).intValue());
        // The finished row's cost of 3 replaces the product's cost.
        assertEquals(3, number("SELECT cost FROM producto WHERE id = ?", product));
    }
}
