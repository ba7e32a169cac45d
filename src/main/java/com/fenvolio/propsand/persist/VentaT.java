package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A sale as a device sees it: the venta table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM venta")
@Getter
@Setter
public class VentaT implements Serializable {

    @Id
    private Integer id;
    private Integer folio, clienteId, rutaId, sucursalId, cajaId, pedidoId, version;
    private Long usuarioId;
    private String tipo;
    private Boolean devolucion;
    private Date fecha, updated;
    private BigDecimal total, cost, saldo;
}
