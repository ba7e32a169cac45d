/*
 * Purchase order row entity with product, supplier and quantities. find returns it by id, and
 * findTransfer loads the PedidoDeCompraDetT type with the same id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PedidoDeCompraDetT;
import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A purchase order's row: cantidadSurtida packages of factor units each, at precioCosto a unit.
 */
@Entity
@Getter
@Setter
public class PedidoDeCompraDet {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private PedidoDeCompra pedidoDeCompra;
    @ManyToOne
    private Producto producto;
    @ManyToOne
    private Proveedor proveedor;
    /**
     * For example, cantidadSurtida 3 with factor 12 is 36 units, and at a precioCosto of 10 they
     * cost 360.
     */
    private BigDecimal factor, precioCosto, cantidadSurtida;

    public static PedidoDeCompraDet find(Integer id) {
        return Globals.persistence.find(PedidoDeCompraDet.class, id);
    }

    public static PedidoDeCompraDetT findTransfer(Integer id) {
        return Globals.persistence.find(PedidoDeCompraDetT.class, id);
    }
}
