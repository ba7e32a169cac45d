/*
 * Records cash movements of a register per branch and sums or lists them from a start date on.
 * Both queries share one filter and its parameter order.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A cash movement of a caja: amount is positive when cash comes in.
 */
@Entity
@Getter
@Setter
public class CajaDet {

    /**
     * Shared filter with parameters ?1 start date (inclusive), ?2 caja and ?3 branch, which
     * callers pass in that order.
     */
    private static final String BY = " FROM CajaDet d WHERE d.fecha >= ?1 AND d.caja = ?2 AND d.sucursal = ?3";

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Caja caja;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Usuario usuario;
    private Date fecha;
    private String concept;
    private BigDecimal amount;

    protected CajaDet() {
    }

    public CajaDet(Caja caja, Sucursal sucursal, Usuario usuario, String concept, BigDecimal amount) {
        this.caja = caja;
        this.sucursal = sucursal;
        this.usuario = usuario;
        this.concept = concept;
        this.amount = amount;
        // The timestamp is taken at construction, not when the row is saved.
        this.fecha = new Date();
    }

    public static BigDecimal balanceBy(Date start, Caja caja, Sucursal branch) {
        // COALESCE gives 0 rather than null when no row matches; amounts of 500 and -120 sum to
        // 380.
        return (BigDecimal) Globals.persistence.first("SELECT COALESCE(SUM(d.amount), 0)" + BY, start, caja, branch);
    }

    public static List movementsBy(Date start, Caja caja, Sucursal branch) {
        return Globals.persistence.list("SELECT d.id, d.fecha, d.concept, d.amount" + BY + " ORDER BY d.id", start, caja, branch);
    }
}
