/*
 * Row of a Pedido with product, cantidad and precio; OrderManager adds cantidad times precio to
 * the order's total.
 */
package com.fenvolio.propsbs.persist;

import java.math.BigDecimal;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class PedidoDet {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Pedido pedido;
    @ManyToOne
    private Producto producto;
    private BigDecimal cantidad, precio;
}
