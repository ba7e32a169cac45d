/*
 * Maps a payment on a sale and reports a user's payments on credit sales in a branch from a date
 * on. The constructor copies the client from the sale and the user, branch and caja from the
 * session. The reports query the PagoT transfer entity by ids through one shared filter.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PagoT;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Pago {

    /**
     * Parameters are ?1 start (inclusive), ?2 user id and ?3 branch id; only payments whose sale
     * has type Venta.CREDIT count.
     */
    private static final String CREDIT_BY = " FROM PagoT p WHERE p.fecha >= ?1 AND p.usuarioId = ?2 AND p.sucursalId = ?3"
            + " AND p.ventaId IN (SELECT v.id FROM VentaT v WHERE v.tipo = '" + Venta.CREDIT + "')";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Venta venta;
    @ManyToOne
    private Cliente cliente;
    @ManyToOne
    private FormaDePago formaDePago;
    @ManyToOne
    private Usuario usuario;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Caja caja;
    private BigDecimal monto;
    private Date fecha;
    @Version
    private Integer version;

    /**
     * No-argument constructor for JPA.
     */
    protected Pago() {
    }

    public Pago(Venta venta, BigDecimal monto, FormaDePago formaDePago, Date fecha, Session session) {
        this.venta = venta;
        this.cliente = venta.getCliente();
        this.monto = monto;
        this.formaDePago = formaDePago;
        this.fecha = fecha;
        this.usuario = session.usuario;
        this.sucursal = session.sucursal;
        this.caja = session.caja;
    }

    public static PagoT toTransfer(Pago pago) {
        return Globals.persistence.find(PagoT.class, pago.getId());
    }

    public static BigDecimal creditPaymentTotalBy(Date start, Usuario user, Sucursal branch) {
        // COALESCE returns 0 when there are no payments; payments of 200 and 150 give 350.
        return (BigDecimal) Globals.persistence.first("SELECT COALESCE(SUM(p.monto), 0)" + CREDIT_BY, start, user.getId(), branch.getId());
    }

    public static List creditPaymentBy(Date start, Usuario user, Sucursal branch) {
        return Globals.persistence.list("SELECT p" + CREDIT_BY + " ORDER BY p.id", start, user.getId(), branch.getId());
    }
}
