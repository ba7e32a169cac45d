package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A client as a device sees it: the cliente table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM cliente")
@Getter
@Setter
public class ClienteT implements Serializable {

    @Id
    private Integer id;
    private Integer rutaId;
    private String nombre, nombreLargo, estatus, calle, noExterior, noInterior, referencia, colonia, localidad, codigoPostal,
            municipio, estado, eMail, telefono, rfc, nota;
    private BigDecimal credito, enganche;
}
