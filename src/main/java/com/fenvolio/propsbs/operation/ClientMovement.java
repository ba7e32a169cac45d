package com.fenvolio.propsbs.operation;

import com.fenvolio.propsand.transfer.ClienteDetalleA;
import com.fenvolio.propsbs.persist.Pago;
import com.fenvolio.propsbs.persist.Venta;

import java.math.BigDecimal;

/**
 * A charge (credit sale) or credit (payment) on a client's account.
 */
public class ClientMovement extends ClienteDetalleA {

    public ClientMovement(Venta venta) {
        super(venta.getFecha(), "venta", venta.getFolio(), venta.getId(), "venta a credito", venta.getTotal(), BigDecimal.ZERO,
                null, null, false, null, venta.getUsuario().getUsername(), venta.getSucursal().getName(), venta.getTipo());
    }

    public ClientMovement(Pago pago) {
        super(pago.getFecha(), "pago", pago.getVenta().getFolio(), pago.getId(), "pago", BigDecimal.ZERO, pago.getMonto(),
                null, null, false, null, pago.getUsuario().getUsername(), pago.getSucursal().getName(), pago.getVenta().getTipo());
    }

    /** Sets and returns the balance after this movement, given the one before it. */
    public BigDecimal accumulate(BigDecimal previous) {
        setSaldo(previous.add(getCargo()).subtract(getAbono()));
        return getSaldo();
    }
}
