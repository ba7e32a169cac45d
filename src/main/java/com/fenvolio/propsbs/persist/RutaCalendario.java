/*
 * Calendar entity for one day of a route in a branch. byDate returns id, fecha, route id and
 * branch id for that day, matching fecha by equality.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.util.DateUtil;

import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * The visits a route makes on a day.
 */
@Entity
@Getter
@Setter
public class RutaCalendario {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private Date fecha;
    @ManyToOne
    private Ruta ruta;
    @ManyToOne
    private Sucursal sucursal;

    public static List byDate(Date date, Ruta ruta, Sucursal branch) {
        // The date is cut to the start of its day, so only rows whose fecha is exactly that
        // instant match.
        return Globals.persistence.list("SELECT c.id, c.fecha, c.ruta.id, c.sucursal.id FROM RutaCalendario c"
                + " WHERE c.fecha = ?1 AND c.ruta = ?2 AND c.sucursal = ?3", DateUtil.startOfDay(date), ruta, branch);
    }
}
