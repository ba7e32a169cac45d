/*
 * Log entity of branch stock movements, written by Inventario.move; each row keeps the signed
 * cantidad and the existencia it left. kardexBy returns one product's rows in a branch as value
 * arrays, in id order.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * One movement of a product's stock in a branch, with the stock it left.
 */
@Entity
@Getter
@Setter
public class KardexRuta {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Producto producto;
    private Date fecha;
    /**
     * cantidad is negative when stock is taken out.
     */
    private BigDecimal cantidad, existencia;
    private String concepto;
    private Integer referencia;

    public static List kardexBy(Integer branchId, Integer productId) {
        return Globals.persistence.list("SELECT k.id, k.fecha, k.cantidad, k.existencia, k.concepto, k.referencia FROM KardexRuta k"
                + " WHERE k.sucursal.id = ?1 AND k.producto.id = ?2 ORDER BY k.id", branchId, productId);
    }
}
