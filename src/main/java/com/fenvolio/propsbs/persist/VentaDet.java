/*
 * Maps one line of a sale: product, quantity and unit price. findByVenta returns a sale's lines as
 * VentaDetT transfer objects, ordered by id.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class VentaDet {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Venta venta;
    @ManyToOne
    private Producto producto;
    private BigDecimal cantidad, precio;

    public static List findByVenta(Integer ventaId) {
        return Globals.persistence.list("SELECT d FROM VentaDetT d WHERE d.ventaId = ?1 ORDER BY d.id", ventaId);
    }
}
