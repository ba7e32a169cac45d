package com.fenvolio.propsbs.pricing;

import java.math.BigDecimal;

/**
 * A price, the discount its list gives and the quantity from which it is given.
 */
public class PriceResult {

    private final BigDecimal price, discount, quantityDiscount;

    public PriceResult(BigDecimal price, BigDecimal discount, BigDecimal quantityDiscount) {
        this.price = price;
        this.discount = discount;
        this.quantityDiscount = quantityDiscount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public BigDecimal getQuantityDiscount() {
        return quantityDiscount;
    }
}
