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
 * A payment as a device sees it: the pago table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM pago")
@Getter
@Setter
public class PagoT implements Serializable {

    @Id
    private Integer id;
    private Integer ventaId, clienteId, formaDePagoId, sucursalId, cajaId, version;
    private Long usuarioId;
    private BigDecimal monto;
    private Date fecha, updated;
}
