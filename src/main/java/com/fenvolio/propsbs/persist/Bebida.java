/*
 * Entity linking drinks to an order or a sale; OrderManager fills pedido and leaves venta null.
 * Each finder returns the first Bebida whose pedido or venta matches, with no ordering in the
 * query.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.util.Date;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * The drinks of an order or a sale, which its bars prepare.
 */
@Entity
@Getter
@Setter
public class Bebida {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Pedido pedido;
    @ManyToOne
    private Venta venta;
    private Date fecha;

    public static Bebida findByPedido(Pedido pedido) {
        return (Bebida) Globals.persistence.first("SELECT b FROM Bebida b WHERE b.pedido = ?1", pedido);
    }

    public static Bebida findByVenta(Venta venta) {
        return (Bebida) Globals.persistence.first("SELECT b FROM Bebida b WHERE b.venta = ?1", venta);
    }
}
