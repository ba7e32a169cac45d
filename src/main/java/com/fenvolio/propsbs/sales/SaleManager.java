/*
 * Turns a sale sent as transfer objects into persisted entities inside one execute call. That call
 * writes the sale header, its rows, a stock move per row, the drinks through the BarUse parent,
 * and, when something was paid, the payment and its cash entry. The saved sale stays in the venta
 * field for getVenta and isDrinksPrinted, so those calls must follow save; rollback clears the
 * field.
 */
package com.fenvolio.propsbs.sales;

import com.fenvolio.propsand.persist.VentaDetT;
import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.document.PaymentFormCodes;
import com.fenvolio.propsbs.orders.BarUse;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.Inventario;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Pedido;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Venta;
import com.fenvolio.propsbs.persist.VentaDet;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class SaleManager extends BarUse {

    private final Session session;
    private Venta venta;

    public SaleManager(Session session) {
        this.session = session;
    }

    /**
     * Saves a sale, its stock movements, its drinks and what was paid of it, all or nothing.
     *
     * @param pay the amount paid, as decimal text
     * @return the id of the payment, or null when nothing was paid
     */
    public Integer save(String pay, VentaT sale, List<VentaDetT> details) {
        return Globals.persistence.execute(em -> {
            // The field is set before anything is persisted, so after a failed save it points at
            // an unsaved sale until rollback clears it.
            venta = new Venta();
            venta.setCliente(Cliente.find(sale.getClienteId()));
            venta.setRuta(Ruta.find(sale.getRutaId()));
            venta.setPedido(Pedido.find(sale.getPedidoId()));
            venta.setTipo(sale.getTipo());
            // A null devolucion counts as a plain sale.
            venta.setDevolucion(Boolean.TRUE.equals(sale.getDevolucion()));
            venta.setUsuario(session.usuario);
            venta.setSucursal(session.sucursal);
            venta.setCaja(session.caja);
            venta.setFecha(new Date());
            // Folio is one more than the branch's highest folio; a branch with no sales starts at
            // 1, as SaleTest checks.
            venta.setFolio(((Number) Globals.persistence.first("SELECT COALESCE(MAX(v.folio), 0) + 1 FROM Venta v WHERE v.sucursal = ?1", session.sucursal)).intValue());
            venta.setTotal(BigDecimal.ZERO);
            // The sale is persisted before the loop because its IDENTITY id is assigned at
            // persist, and each stock move uses that id as its reference.
            em.persist(venta);
            for (VentaDetT d : details) {
                VentaDet det = new VentaDet();
                det.setVenta(venta);
                det.setProducto(em.find(Producto.class, d.getProductoId()));
                det.setCantidad(d.getCantidad());
                det.setPrecio(d.getPrecio());
                em.persist(det);
                // Each row adds quantity times price to the total: rows of 2 at 10 and 1 at 5 give
                // 25.
                venta.setTotal(venta.getTotal().add(d.getCantidad().multiply(d.getPrecio())));
                // A sale takes the quantity out of stock and a return puts it back; in SaleTest,
                // selling 2 from 10 leaves 8.
                Inventario.move(session.sucursal, det.getProducto(), venta.isDevolucion() ? d.getCantidad() : d.getCantidad().negate(), "venta", venta.getId());
                use(det.getProducto());
            }
            // Null or blank text counts as zero; non-numeric text throws NumberFormatException
            // inside the transaction.
            BigDecimal paid = pay == null || pay.isBlank() ? BigDecimal.ZERO : new BigDecimal(pay);
            // Only credit sales keep a balance: a total of 20 with 5 paid leaves saldo 15. Counted
            // sales get 0 whatever was paid.
            venta.setSaldo(Venta.CREDIT.equals(venta.getTipo()) ? venta.getTotal().subtract(paid) : BigDecimal.ZERO);
            registerDrinks(em, venta.getPedido(), venta);
            // Returning here skips the payment and the cash entry, which is how an unpaid sale
            // yields null.
            if (paid.signum() == 0) {
                return null;
            }
            Pago pago = new Pago(venta, paid, FormaDePago.byCode(PaymentFormCodes.DEFAULT_CODE), venta.getFecha(), session);
            em.persist(pago);
            // The cash entry records the amount paid, labelled "venta" followed by the folio.
            em.persist(new CajaDet(session.caja, session.sucursal, session.usuario, "venta " + venta.getFolio(), paid));
            return pago.getId();
        });
    }

    public Venta getVenta() {
        return venta;
    }

    /** True when the sale closes an order, whose drinks went out with the order. */
    public boolean isDrinksPrinted() {
        // Relies on save having run first; before that, venta is null and this throws
        // NullPointerException.
        return venta.getPedido() != null;
    }

    /** Forgets a sale that could not be saved; its transaction already left nothing in the database. */
    public void rollback() {
        venta = null;
    }
}
