package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A sale's row as a device sees it: the venta_det table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM venta_det")
@Getter
@Setter
public class VentaDetT implements Serializable {

    @Id
    private Integer id;
    private Integer ventaId, productoId;
    private BigDecimal cantidad, precio;
}
