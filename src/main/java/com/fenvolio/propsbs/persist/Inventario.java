/*
 * Keeps each product's stock per branch and a log of its movements. move adds a signed quantity to
 * the branch's stock row, creating the row at zero on first use, and refuses a result below zero.
 * It also writes a KardexRuta row with the quantity and the stock left, all in one transaction.
 * inventoryBy lists a branch's stock in product id order.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.stock.StockException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A product's stock in a branch.
 */
@Entity
@Getter
@Setter
public class Inventario {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Producto producto;
    private BigDecimal existencia;

    public static List inventoryBy(Integer branchId) {
        return Globals.persistence.list("SELECT i.producto.id, i.producto.code, i.producto.name, i.existencia FROM Inventario i"
                + " WHERE i.sucursal.id = ?1 ORDER BY i.producto.id", branchId);
    }

    /**
     * Moves the stock of a product in a branch by cantidad (negative takes out) and writes its kardex row.
     *
     * @throws StockException when there is less in stock than is taken out
     */
    public static void move(Sucursal sucursal, Producto producto, BigDecimal cantidad, String concepto, Integer referencia) {
        Globals.persistence.transaction(em -> {
            Inventario stock = (Inventario) Globals.persistence.first("SELECT i FROM Inventario i WHERE i.sucursal = ?1 AND i.producto = ?2", sucursal, producto);
            // The first movement of a product in a branch creates its row at zero, so taking stock
            // out of nothing fails below.
            if (stock == null) {
                stock = new Inventario();
                stock.sucursal = sucursal;
                stock.producto = producto;
                stock.existencia = BigDecimal.ZERO;
                em.persist(stock);
            }
            stock.existencia = stock.existencia.add(cantidad);
            // A result of zero is allowed. Stock of 5 with cantidad -8 leaves -3, which throws
            // StockException with 8.
            if (stock.existencia.signum() < 0) {
                throw new StockException(producto, cantidad.negate());
            }
            KardexRuta kardex = new KardexRuta();
            kardex.setSucursal(sucursal);
            kardex.setProducto(producto);
            kardex.setFecha(new Date());
            kardex.setCantidad(cantidad);
            // The kardex row records the balance after the move: stock of 5 with cantidad -2
            // stores cantidad -2 and existencia 3.
            kardex.setExistencia(stock.existencia);
            kardex.setConcepto(concepto);
            kardex.setReferencia(referencia);
            em.persist(kardex);
        });
    }
}
