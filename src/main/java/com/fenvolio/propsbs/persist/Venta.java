/*
 * Maps a sale with its folio, its kind (credit or counted), a return flag, a date, totals and
 * links, and supplies the figures a cash cut needs. The eight public xxxBy methods each fix a kind
 * and a return flag and hand off to totalBy or by. Those two share the BY clause, which limits
 * rows to a start date, a user and a branch. The cut queries read VentaT, the transfer mapping,
 * rather than this entity.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.VentaT;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.document.Payable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A sale, on credit or counted; saldo is what is still owed of a credit sale.
 */
@Entity
@Getter
@Setter
public class Venta implements Payable {

    /**
     * These values are stored in tipo; SaleManager compares tipo with CREDIT to decide whether
     * saldo keeps the unpaid part.
     */
    public static final String CREDIT = "credito", COUNTED = "contado";
    /**
     * Parameter order is tipo, devolucion, start, user id, branch id, matching the argument order
     * in totalBy and by. The start bound is inclusive.
     */
    private static final String BY = " FROM VentaT v WHERE v.tipo = ?1 AND v.devolucion = ?2 AND v.fecha >= ?3 AND v.usuarioId = ?4 AND v.sucursalId = ?5";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private Integer folio;
    private String tipo;
    private boolean devolucion;
    private Date fecha;
    private BigDecimal total, cost, saldo;
    @ManyToOne
    private Cliente cliente;
    @ManyToOne
    private Ruta ruta;
    @ManyToOne
    private Usuario usuario;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Caja caja;
    @ManyToOne
    private Pedido pedido;
    @Version
    private Integer version;

    public static Venta find(Integer id) {
        return Globals.persistence.find(Venta.class, id);
    }

    public static VentaT findTransfer(Integer id) {
        return Globals.persistence.find(VentaT.class, id);
    }

    public String getName() {
        // Throws NullPointerException when the sale has no cliente.
        return cliente.getName();
    }

    public Cliente getAccount() {
        return cliente;
    }

    public BigDecimal calcCost() {
        // Multiplies each row's quantity by the product's current cost, so the result follows
        // today's cost, not the cost at sale time; for example, rows of 3 and 2 units at cost 4
        // give 20. COALESCE makes a sale with no rows cost 0.
        return (BigDecimal) Globals.persistence.first("SELECT COALESCE(SUM(d.cantidad * d.producto.cost), 0) FROM VentaDet d WHERE d.venta.id = ?1", id);
    }

    public static BigDecimal creditTotalBy(Date start, Usuario user, Sucursal branch) {
        return totalBy(CREDIT, false, start, user, branch);
    }

    public static BigDecimal creditDevolutionTotalBy(Date start, Usuario user, Sucursal branch) {
        return totalBy(CREDIT, true, start, user, branch);
    }

    public static BigDecimal countedTotalBy(Date start, Usuario user, Sucursal branch) {
        return totalBy(COUNTED, false, start, user, branch);
    }

    public static BigDecimal countedDevolutionTotalBy(Date start, Usuario user, Sucursal branch) {
        return totalBy(COUNTED, true, start, user, branch);
    }

    public static List creditBy(Date start, Usuario user, Sucursal branch) {
        return by(CREDIT, false, start, user, branch);
    }

    public static List creditDevolutionBy(Date start, Usuario user, Sucursal branch) {
        return by(CREDIT, true, start, user, branch);
    }

    public static List countedBy(Date start, Usuario user, Sucursal branch) {
        return by(COUNTED, false, start, user, branch);
    }

    public static List countedDevolutionBy(Date start, Usuario user, Sucursal branch) {
        return by(COUNTED, true, start, user, branch);
    }

    private static BigDecimal totalBy(String tipo, boolean devolucion, Date start, Usuario user, Sucursal branch) {
        // COALESCE turns "no matching sales" into 0 instead of null. User and branch must not be
        // null, since their ids are read here.
        return (BigDecimal) Globals.persistence.first("SELECT COALESCE(SUM(v.total), 0)" + BY, tipo, devolucion, start, user.getId(), branch.getId());
    }

    private static List by(String tipo, boolean devolucion, Date start, Usuario user, Sucursal branch) {
        // Ordering by id returns documents in the order they were saved.
        return Globals.persistence.list("SELECT v" + BY + " ORDER BY v.id", tipo, devolucion, start, user.getId(), branch.getId());
    }
}
