/*
 * Maps a user row with its branch, its caja, a group id, a numeric login token and an
 * optimistic-lock version. Static lookups go through Globals.persistence by id, by token, or as
 * the UsuarioT transfer type. Equality and hash depend on the id alone.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.UsuarioT;
import com.fenvolio.propsbs.core.Globals;

import java.util.Objects;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Usuario {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String username, password;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Caja caja;
    private Integer grupoDeUsuarioId;
    private Long token;
    @Version
    private Integer version;

    public static Usuario find(Integer id) {
        // Widens the Integer id to Long for findById; a null id gives null without touching the
        // persistence layer.
        return id == null ? null : findById(id.longValue());
    }

    public static Usuario findById(Long id) {
        return Globals.persistence.find(Usuario.class, id);
    }

    public static Usuario findByToken(Long token) {
        return (Usuario) Globals.persistence.first("SELECT u FROM Usuario u WHERE u.token = ?1", token);
    }

    public static UsuarioT findTransfer(Number id) {
        // Accepts any Number through longValue, so an Integer or a Long id both work; a null id
        // throws NullPointerException here.
        return Globals.persistence.find(UsuarioT.class, id.longValue());
    }

    @Override
    public boolean equals(Object other) {
        // Two users are equal when their ids are equal, so two unsaved users with null ids also
        // count as equal.
        return other instanceof Usuario && Objects.equals(id, ((Usuario) other).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
