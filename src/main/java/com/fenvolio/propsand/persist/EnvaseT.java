package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * Bottles lent to a client as a device sees it: the envase table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM envase")
@Getter
@Setter
public class EnvaseT implements Serializable {

    @Id
    private Integer id;
    private Integer productoId, clienteId;
    private BigDecimal cantidad;
    private String observacion;
}
