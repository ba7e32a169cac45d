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
 * An order as a device sees it: the pedido table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM pedido")
@Getter
@Setter
public class PedidoT implements Serializable {

    @Id
    private Integer id;
    private Integer clienteId, sucursalId, cajaId;
    private Long usuarioId;
    private Date fecha;
    private BigDecimal total;
}
