package com.fenvolio.propsand.persist;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Subselect;

/**
 * A user, without password or token, as a device sees it: the usuario table (read only), with ids instead of relations.
 */
@Entity
@Subselect("SELECT * FROM usuario")
@Getter
@Setter
public class UsuarioT implements Serializable {

    @Id
    private Long id;
    private String username;
    private Integer sucursalId, cajaId, grupoDeUsuarioId;
}
