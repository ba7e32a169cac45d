/*
 * Reports a product shortage as a business error. The message joins the product code, name and
 * requested quantity, and the product and quantity are kept for callers. SaleTest looks for the
 * code, name and quantity part of this message.
 */
package com.fenvolio.propsbs.stock;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;

/**
 * There is not enough of a product in stock.
 */
public class StockException extends BusinessException {

    private final Producto product;
    private final BigDecimal quantity;

    public StockException(Producto product, BigDecimal quantity) {
        super("no hay existencia de " + product.getCode() + " " + product.getName() + " (cantidad " + quantity + ")");
        this.product = product;
        this.quantity = quantity;
    }

    public Producto getProduct() {
        return product;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }
}
