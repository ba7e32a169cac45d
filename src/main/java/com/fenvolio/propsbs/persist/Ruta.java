/*
 * Route entity tied to a user and a branch. find loads one by primary key; byUser returns the
 * first route of the user, with no ordering if the user has several.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Ruta {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    @ManyToOne
    private Usuario usuario;
    @ManyToOne
    private Sucursal sucursal;

    public static Ruta find(Integer id) {
        return Globals.persistence.find(Ruta.class, id);
    }

    public static Ruta byUser(Usuario usuario) {
        return (Ruta) Globals.persistence.first("SELECT r FROM Ruta r WHERE r.usuario = ?1", usuario);
    }
}
