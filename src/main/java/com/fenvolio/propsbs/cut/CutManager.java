package com.fenvolio.propsbs.cut;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Caja;
import com.fenvolio.propsbs.persist.CajaDet;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.session.Session;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CutManager {

    private final Session session;

    public CutManager(Session session) {
        this.session = session;
    }

    /** The products a user sold in a branch since start: id, code, name, quantity and amount. */
    public static List detailBy(Date start, Usuario user, Sucursal branch) {
        return Globals.persistence.list("SELECT d.producto.id, d.producto.code, d.producto.name, SUM(d.cantidad), SUM(d.cantidad * d.precio)"
                + " FROM VentaDet d WHERE d.venta.fecha >= ?1 AND d.venta.usuario = ?2 AND d.venta.sucursal = ?3 AND d.venta.devolucion = false"
                + " GROUP BY d.producto.id, d.producto.code, d.producto.name ORDER BY d.producto.id", start, user, branch);
    }

    /** A partial cut: takes quantity out of the caja (the session's when null), by the user (the session's when null). */
    public void makeCut(Usuario usuario, Caja caja, BigDecimal quantity) {
        Globals.persistence.transaction(em -> em.persist(new CajaDet(caja == null ? session.caja : caja, session.sucursal,
                usuario == null ? session.usuario : usuario, "corte parcial", quantity.negate())));
    }
}
