package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A purchase order's row as a device sees it: the pedido_de_compra_det table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM pedido_de_compra_det")
@Getter
@Setter
public class PedidoDeCompraDetT implements Serializable {

    @Id
    private Integer id;
    private Integer pedidoDeCompraId, productoId, proveedorId;
    private BigDecimal factor, precioCosto, cantidadSurtida;
}
