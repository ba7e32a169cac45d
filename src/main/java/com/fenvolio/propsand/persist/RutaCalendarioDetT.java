package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A visit of a day's route calendar as a device sees it: the ruta_calendario_det table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM ruta_calendario_det")
@Getter
@Setter
public class RutaCalendarioDetT implements Serializable {

    @Id
    private Integer id;
    private Integer rutaCalendarioId, clienteId, orden, creaUid;
    private Boolean visitado;
    private String nota;
}
