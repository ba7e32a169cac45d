/*
 * Carries one purchase row's values into PurchaseOrderManager.addRow, which copies each field onto
 * a new detail. The fields are final and package-private, so they never change after construction
 * and only this package reads them.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Proveedor;

import java.math.BigDecimal;

/**
 * A row to add to a purchase order.
 */
public class PurchaseRow {

    final Integer id;
    final Proveedor proveedor;
    final BigDecimal factor, precioCosto, cantidadSurtida;
    final Producto producto;

    public PurchaseRow(Integer id, Proveedor proveedor, BigDecimal factor, BigDecimal precioCosto, BigDecimal cantidadSurtida, Producto producto) {
        this.id = id;
        this.proveedor = proveedor;
        this.factor = factor;
        this.precioCosto = precioCosto;
        this.cantidadSurtida = cantidadSurtida;
        this.producto = producto;
    }
}
