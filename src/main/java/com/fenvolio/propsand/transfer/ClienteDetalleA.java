/*
 * Holds one statement line in fields that a fourteen-argument constructor fills all at once, read
 * or changed later through generated getters and setters. Several neighbouring parameters share a
 * type, such as the three BigDecimals and the final four Strings, so arguments given in the wrong
 * order still compile and land in the wrong field.
 */
package com.fenvolio.propsand.transfer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One line of a client's statement.
 */
@Getter
@Setter
public class ClienteDetalleA implements Serializable {

    private Date fecha;
    private String documento;
    private Integer folio, id;
    private String concepto;
    /**
     * cargo, abono and saldo are stored as given; nothing here computes saldo from the other two.
     */
    private BigDecimal cargo, abono, saldo;
    private String referencia;
    private Boolean cancelado;
    private String estatus, usuario, sucursal, tipo;

    public ClienteDetalleA(Date fecha, String documento, Integer folio, Integer id, String concepto, BigDecimal cargo,
            BigDecimal abono, BigDecimal saldo, String referencia, Boolean cancelado, String estatus, String usuario,
            String sucursal, String tipo) {
        this.fecha = fecha;
        this.documento = documento;
        this.folio = folio;
        this.id = id;
        this.concepto = concepto;
        this.cargo = cargo;
        this.abono = abono;
        this.saldo = saldo;
        this.referencia = referencia;
        this.cancelado = cancelado;
        this.estatus = estatus;
        this.usuario = usuario;
        this.sucursal = sucursal;
        this.tipo = tipo;
    }
}
