/*
 * Price list row entity linking a list and a product. of returns the first row for a list and
 * product pair. findAll returns every row as an array of list id, product id, price, minQuantity
 * and discount, in id order.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A product's price in a list; discount comes off the price from minQuantity on.
 */
@Entity
@Getter
@Setter
public class ListaDePrecioDet {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private ListaDePrecio listaDePrecio;
    @ManyToOne
    private Producto producto;
    private BigDecimal price, minQuantity, discount;

    public static ListaDePrecioDet of(ListaDePrecio list, Producto producto) {
        return (ListaDePrecioDet) Globals.persistence.first("SELECT d FROM ListaDePrecioDet d WHERE d.listaDePrecio = ?1 AND d.producto = ?2", list, producto);
    }

    public static List findAll() {
        return Globals.persistence.list("SELECT d.listaDePrecio.id, d.producto.id, d.price, d.minQuantity, d.discount FROM ListaDePrecioDet d ORDER BY d.id");
    }
}
