package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * An order's row as a device sees it: the pedido_det table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM pedido_det")
@Getter
@Setter
public class PedidoDetT implements Serializable {

    @Id
    private Integer id;
    private Integer pedidoId, productoId;
    private BigDecimal cantidad, precio;
}
