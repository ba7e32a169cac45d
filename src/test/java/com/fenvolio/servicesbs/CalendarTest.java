/*
 * Checks the route visit calendar through the remote RouteVisitService. With no route the calendar
 * is null. Once a route has visits, the day's calendar holds one visit and asking again does not
 * add another. Finally, a visit updated through the service is stored.
 */
package com.fenvolio.servicesbs;

import static org.junit.jupiter.api.Assertions.*;

import com.fenvolio.propsand.catalog.RouteVisitService;
import com.fenvolio.propsand.persist.RutaCalendarioDetT;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class CalendarTest extends ServerTest {

    @Test
    void makesTheDaysCalendarOnceAndUpdatesItsVisits() throws Exception {
        Seller seller = seller();
        RouteVisitService visits = remote(RouteVisitService.class);
        Date today = new Date();
        assertNull(visits.calendar(today, seller.token()));
        int route = sql("INSERT INTO ruta (name, usuario_id, sucursal_id) VALUES ('north', ?, ?)", seller.user(), seller.branch());
        // Shifts Java's Monday-to-Sunday 1..7 numbering so that Sunday becomes 1 and Monday 2: on
        // a Monday, 1 % 7 + 1 gives 2; on a Sunday, 7 % 7 + 1 gives 1.
        int client = client(), weekday = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        // The second client is placed on the following day, so only the first should appear in
        // today's calendar.
        sql("INSERT INTO ruta_visita (ruta_id, cliente_id, dia_de_visita, orden_de_visita) VALUES (?, ?, ?, 1), (?, ?, ?, 2)",
                route, client, weekday, route, client(), weekday % 7 + 1);
        assertEquals(1, visits.calendar(today, seller.token()).size());
        // A second call for the same day must not build another calendar.
        assertEquals(1, visits.calendar(today, seller.token()).size());
        List<RutaCalendarioDetT> details = visits.calendarDetail(today, seller.token());
        assertEquals(List.of(client), details.stream().map(RutaCalendarioDetT::getClienteId).toList());
        RutaCalendarioDetT visit = details.get(0);
        visit.setVisitado(true);
        visit.setNota("closed");
        visit.setCreaUid(seller.user());
        assertEquals(visit.getId(), visits.update(visit));
        // visitado reads back as 1, so the true flag is stored as a number.
        assertEquals("1 closed " + seller.user(), value("SELECT CONCAT(visitado, ' ', nota, ' ', crea_uid) FROM ruta_calendario_det WHERE id = ?", visit.getId()));
    }
}
