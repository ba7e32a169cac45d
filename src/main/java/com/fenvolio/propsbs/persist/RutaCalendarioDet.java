/*
 * One client stop on a route's day, with its order, visited flag, note and the user who created
 * it. byDate finds the day's RutaCalendario rows the same way RutaCalendario.byDate does, and
 * returns their stops as RutaCalendarioDetT entities sorted by orden.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.util.DateUtil;

import java.util.Date;
import java.util.List;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class RutaCalendarioDet {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private RutaCalendario rutaCalendario;
    @ManyToOne
    private Cliente cliente;
    private Integer orden;
    private boolean visitado;
    private String nota;
    /**
     * Joined through column crea_uid rather than the default column name.
     */
    @ManyToOne
    @JoinColumn(name = "crea_uid")
    private Usuario usuario;

    public static RutaCalendarioDet find(Integer id) {
        return Globals.persistence.find(RutaCalendarioDet.class, id);
    }

    public static List byDate(Date date, Ruta ruta, Sucursal branch) {
        return Globals.persistence.list("SELECT d FROM RutaCalendarioDetT d WHERE d.rutaCalendarioId IN (SELECT c.id FROM RutaCalendario c"
                + " WHERE c.fecha = ?1 AND c.ruta = ?2 AND c.sucursal = ?3) ORDER BY d.orden", DateUtil.startOfDay(date), ruta, branch);
    }
}
