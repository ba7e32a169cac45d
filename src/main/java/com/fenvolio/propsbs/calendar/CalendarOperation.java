package com.fenvolio.propsbs.calendar;

import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaCalendario;
import com.fenvolio.propsbs.persist.RutaCalendarioDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.session.Session;
import com.fenvolio.propsbs.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The route calendar: which clients the session's route visits on a day.
 */
public class CalendarOperation {

    /** Makes the day's calendar, once, from the route's visits for the day of the week (1 Sunday to 7 Saturday). */
    public static void generate(Date date, Session session) {
        Ruta ruta = Ruta.byUser(session.usuario);
        Date day = DateUtil.startOfDay(date);
        Globals.persistence.transaction(em -> {
            if (!RutaCalendario.byDate(day, ruta, session.sucursal).isEmpty()) {
                return;
            }
            RutaCalendario calendario = new RutaCalendario();
            calendario.setFecha(day);
            calendario.setRuta(ruta);
            calendario.setSucursal(session.sucursal);
            em.persist(calendario);
            Calendar weekday = Calendar.getInstance();
            weekday.setTime(day);
            List<Object[]> visits = Globals.persistence.sql("SELECT cliente_id, orden_de_visita FROM ruta_visita WHERE ruta_id = ?1 AND dia_de_visita = ?2",
                    ruta.getId(), weekday.get(Calendar.DAY_OF_WEEK));
            for (Object[] visit : visits) {
                RutaCalendarioDet det = new RutaCalendarioDet();
                det.setRutaCalendario(calendario);
                det.setCliente(em.find(Cliente.class, visit[0]));
                det.setOrden((Integer) visit[1]);
                em.persist(det);
            }
        });
    }

    /** Stores whether the visit was made and its note, by the user; returns the visit's id. */
    public static Integer updateDetail(RutaCalendarioDetT det, Usuario usuario, RutaCalendarioDet current) {
        current.setVisitado(Boolean.TRUE.equals(det.getVisitado()));
        current.setNota(det.getNota());
        current.setUsuario(usuario);
        Globals.persistence.transaction(em -> em.merge(current));
        return current.getId();
    }
}
