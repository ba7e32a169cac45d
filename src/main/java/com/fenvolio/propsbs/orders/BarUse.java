package com.fenvolio.propsbs.orders;

import com.fenvolio.propsbs.persist.Bebida;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Venta;

import jakarta.persistence.EntityManager;

import java.util.Date;

/**
 * Which bars prepare the products of an order or a sale.
 */
public class BarUse {

    private final boolean[] bars = new boolean[4];

    protected void use(Producto producto) {
        bars[producto.getBar()] = true;
    }

    /** Writes the drinks of the document when a bar prepares any of its products. */
    protected void registerDrinks(EntityManager em, Pedido pedido, Venta venta) {
        if (bars[1] || bars[2] || bars[3]) {
            Bebida bebida = new Bebida();
            bebida.setPedido(pedido);
            bebida.setVenta(venta);
            bebida.setFecha(new Date());
            em.persist(bebida);
        }
    }

    public boolean usesPrimaryBar() {
        return bars[1];
    }

    public boolean usesSecondaryBar() {
        return bars[2];
    }

    public boolean usesTertiaryBar() {
        return bars[3];
    }
}
