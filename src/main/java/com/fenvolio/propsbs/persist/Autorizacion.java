package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * Something a user asked to do that another must authorize: estatus P pending, A accepted, R rejected.
 */
@Entity
@Getter
@Setter
public class Autorizacion {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String descripcion, estatus;
    private Date fecha;
    @ManyToOne
    private Usuario usuario;
    @ManyToOne
    private Usuario autoriza;

    public static List findPending() {
        return Globals.persistence.sql("SELECT id, descripcion, fecha, usuario_id FROM autorizacion WHERE estatus = 'P' ORDER BY id");
    }
}
