package com.fenvolio.propsbs.pricing;

import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;

public class PriceCalculator {

    private final boolean discounts;

    public PriceCalculator(boolean discounts, Session session) {
        this.discounts = discounts;
    }

    /** The list's price for the quantity, less the list's discount from its minimum quantity on. */
    public PriceResult priceFor(BigDecimal quantity, Producto producto, ListaDePrecio list, Sucursal branch) {
        PriceResult result = priceWithDiscount(producto, list, branch);
        if (discounts && result.getQuantityDiscount() != null && quantity.compareTo(result.getQuantityDiscount()) >= 0) {
            return new PriceResult(result.getPrice().subtract(result.getDiscount()), result.getDiscount(), result.getQuantityDiscount());
        }
        return result;
    }

    /** The list's price (the product's own when the list has none), its discount and minimum quantity. */
    public PriceResult priceWithDiscount(Producto producto, ListaDePrecio list, Sucursal branch) {
        ListaDePrecioDet det = ListaDePrecioDet.of(list, producto);
        if (det == null) {
            return new PriceResult(producto.getPrice(), BigDecimal.ZERO, null);
        }
        return new PriceResult(det.getPrice(), det.getDiscount(), det.getMinQuantity());
    }
}
