/*
 * Saves an order and its rows in one persistence step and remembers the saved Pedido. save creates
 * the header with a zero total and persists each row. For each row it adds cantidad times precio
 * to the total and marks the product's bar through BarUse. It then records a Bebida when a bar
 * prepares any product. getPedido returns null until save has run.
 */
package com.fenvolio.propsbs.orders.manager;

import com.fenvolio.propsand.persist.PedidoDetT;
import com.fenvolio.propsand.persist.PedidoT;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.orders.BarUse;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.PedidoDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OrderManager extends BarUse {

    private final Session session;
    private Pedido pedido;

    public OrderManager(Session session) {
        this.session = session;
    }

    public void save(PedidoT order, List<PedidoDetT> details) {
        pedido = Globals.persistence.execute(em -> {
            Pedido p = new Pedido();
            p.setFecha(new Date());
            p.setCliente(Cliente.find(order.getClienteId()));
            p.setUsuario(session.usuario);
            p.setSucursal(session.sucursal);
            p.setCaja(session.caja);
            p.setTotal(BigDecimal.ZERO);
            em.persist(p);
            for (PedidoDetT d : details) {
                PedidoDet det = new PedidoDet();
                det.setPedido(p);
                det.setProducto(em.find(Producto.class, d.getProductoId()));
                det.setCantidad(d.getCantidad());
                det.setPrecio(d.getPrecio());
                em.persist(det);
                // The total grows row by row: rows of 2 × 35 and 1 × 20 give 90. The header is
                // already persisted, so the change is made on the managed entity.
                p.setTotal(p.getTotal().add(d.getCantidad().multiply(d.getPrecio())));
                use(det.getProducto());
            }
            // Called after the loop so the bar flags cover every row; the null venta marks the
            // drink record as an order's.
            registerDrinks(em, p, null);
            return p;
        });
    }

    public Pedido getPedido() {
        return pedido;
    }
}
