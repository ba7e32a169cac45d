/*
 * Purchase order calls, each with a token: creating an order, adding, pricing and removing its
 * rows, and finishing an order by id; createPurchase returns the order and addRow returns the row.
 */
package com.fenvolio.propsand.services;

import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsand.persist.PedidoDeCompraT;

import java.math.BigDecimal;

public interface PurchaseOrderService {

    PedidoDeCompraT createPurchase(Long token) throws ServerException;

    void finishPurchase(Integer id, Long token) throws ServerException;

    PedidoDeCompraDetT addRow(PedidoDeCompraDetT pedidoDetT, Long token) throws ServerException;

    void setQuantityAndCost(BigDecimal quantity, BigDecimal cost, Integer pedidoDetId, Long token) throws ServerException;

    void removeRow(PedidoDeCompraDetT pedidoDetT, Long token) throws ServerException;
}
