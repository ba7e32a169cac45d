package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A purchase order as a device sees it: the pedido_de_compra table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM pedido_de_compra")
@Getter
@Setter
public class PedidoDeCompraT implements Serializable {

    @Id
    private Integer id;
    private Integer sucursalId;
    private Long usuarioId;
    private Date fecha;
    private String estatus;
}
