/*
 * Drives a purchase order through its life. create stores an open order for the session's branch
 * and user. addRow, setQuantity, setCost and removeRow edit its rows, one transaction each. finish
 * closes the order and moves its goods into stock. The order lives in the pedidoDeCompra field, so
 * create or the two-argument constructor must run before addRow or finish. Each step commits on
 * its own, so a later failure does not undo earlier steps.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.PedidoDeCompra;
import com.fenvolio.propsbs.persist.PedidoDeCompraDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Builds a purchase order and, when it is finished, takes its goods into stock.
 */
public class PurchaseOrderManager {

    /**
     * Values written to the order's estatus; PurchaseTest reads these strings back from the
     * database.
     */
    public static final String OPEN = "abierto", CLOSED = "cerrado";

    private final Session session;
    private PedidoDeCompra pedidoDeCompra;

    public PurchaseOrderManager(Session session) {
        this(null, session);
    }

    public PurchaseOrderManager(PedidoDeCompra pedidoDeCompra, Session session) {
        this.pedidoDeCompra = pedidoDeCompra;
        this.session = session;
    }

    /** Creates an open order of the session's branch; the config's type "blank" starts it with no rows. */
    public void create(HashMap config) {
        PedidoDeCompra pedido = new PedidoDeCompra();
        pedido.setSucursal(session.sucursal);
        pedido.setUsuario(session.usuario);
        pedido.setFecha(new Date());
        pedido.setEstatus(OPEN);
        // The field is assigned only after the transaction returns, so a failed persist leaves the
        // previous order in place.
        Globals.persistence.transaction(em -> em.persist(pedido));
        pedidoDeCompra = pedido;
    }

    public PedidoDeCompra getPedidoDeCompra() {
        return pedidoDeCompra;
    }

    public PedidoDeCompraDet addRow(PurchaseRow row) {
        PedidoDeCompraDet det = new PedidoDeCompraDet();
        // Copying the row's id means merge overwrites an existing detail with that id, while a
        // null id creates a new one.
        det.setId(row.id);
        det.setPedidoDeCompra(pedidoDeCompra);
        det.setProveedor(row.proveedor);
        det.setFactor(row.factor);
        det.setPrecioCosto(row.precioCosto);
        det.setCantidadSurtida(row.cantidadSurtida);
        det.setProducto(row.producto);
        // Returns the managed copy that merge produces, which carries the generated id; the local
        // det stays detached.
        return Globals.persistence.execute(em -> em.merge(det));
    }

    public void setQuantity(BigDecimal quantity, PedidoDeCompraDet detail) {
        detail.setCantidadSurtida(quantity);
        Globals.persistence.transaction(em -> em.merge(detail));
    }

    public void setCost(BigDecimal cost, PedidoDeCompraDet detail) {
        detail.setPrecioCosto(cost);
        Globals.persistence.transaction(em -> em.merge(detail));
    }

    public void removeRow(PedidoDeCompraDet detail) {
        // The detail is merged first because remove only accepts a managed entity.
        Globals.persistence.transaction(em -> em.remove(em.merge(detail)));
    }

    /** Closes the order: each row's quantity times its factor goes into stock, and its cost becomes the product's. */
    public void finish() {
        // The status change, the stock moves and the cost updates all run inside this single
        // transaction callback.
        Globals.persistence.transaction(em -> {
            PedidoDeCompra pedido = em.merge(pedidoDeCompra);
            pedido.setEstatus(CLOSED);
            List<PedidoDeCompraDet> rows = Globals.persistence.list("SELECT d FROM PedidoDeCompraDet d WHERE d.pedidoDeCompra = ?1", pedido);
            for (PedidoDeCompraDet row : rows) {
                Producto producto = row.getProducto();
                // Stock grows by supplied quantity times the pack factor. In PurchaseTest a row of
                // 2 at factor 6 adds 12, and the test expects 13 on hand.
                Inventario.move(pedido.getSucursal(), producto, row.getCantidadSurtida().multiply(row.getFactor()), "compra", pedido.getId());
                // When several rows carry the same product, each one overwrites the cost, so the
                // last row read wins.
                producto.setCost(row.getPrecioCosto());
            }
        });
    }
}
