/*
 * Serves route visit data: catalog sync of visit rows and the day calendar for the route of the
 * session's user. calendar runs CalendarOperation.generate for the date before reading it, while
 * calendarDetail only reads the stored detail rows. update applies one detail edit sent by the
 * caller.
 */
package com.fenvolio.servicesbs.user;

import com.fenvolio.propsand.catalog.RouteVisitService;
import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.RutaCalendario;
import com.fenvolio.propsbs.persist.RutaCalendarioDet;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.servicesbs.handlers.NamedQuery;
import com.fenvolio.servicesbs.main.Main;

import java.util.Date;
import java.util.List;

public class RouteVisitServiceImpl implements RouteVisitService {


    @Override
    public List sync(Integer routeId) throws ServerException {
        // The route id and NamedQuery.MAX_ROWS go to RutaVisita.trSync; query failures are not
        // caught here.
        return NamedQuery.queryList("RutaVisita.trSync", routeId, NamedQuery.MAX_ROWS);
    }
    @Override
    public Long sumVersion( int index, int size) throws ServerException {
        try {
            return NamedQuery.queryLong("RutaVisita.sumVersion", index,size);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            // Only the message of the BusinessException is carried over.
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public List update( Integer entityId,Integer start) throws ServerException {
        return NamedQuery.queryList("RutaVisita.trUpdate", entityId,start);
    }

    @Override
    public List syncImage(Integer start) throws ServerException {
        // Visits have no image sync, so callers get null.
        return null;
    }

    @Override
    public List calendar(Date date, Long sessionID) throws ServerException {
        try {
            com.fenvolio.propsbs.session.Session localContext= Main.registry.getSession(sessionID);
            // The route comes from the session's user, not from a parameter.
            Ruta route= Ruta.byUser(localContext.usuario);
            // A user without a route gets null rather than an empty list.
            if(route==null){return null;}
            // generate runs before byDate, so the read sees whatever it writes for that date.
            com.fenvolio.propsbs.calendar.CalendarOperation.generate(date, localContext);
            return RutaCalendario.byDate(date, route, localContext.sucursal);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }

    @Override
    public List calendarDetail(Date date, Long sessionID) throws ServerException {
        try {
            com.fenvolio.propsbs.session.Session localContext= Main.registry.getSession(sessionID);
            Ruta route= Ruta.byUser(localContext.usuario);
            // A user without a route gets the same null result; unlike calendar, nothing is
            // generated first.
            if(route==null){return null;}
            return RutaCalendarioDet.byDate(date, route, localContext.sucursal);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }
    @Override
    public Integer update(RutaCalendarioDetT det) throws ServerException{
        try{
            // The stored detail is loaded by the transfer's id and the acting user by its
            // getCreaUid, so this path needs no session.
            RutaCalendarioDet currentDet=RutaCalendarioDet.find(det.getId());
            return com.fenvolio.propsbs.calendar.CalendarOperation.updateDetail(det,Usuario.find(det.getCreaUid()),currentDet);
        } catch (com.fenvolio.common.exception.BusinessException be) {
            throw new ServerException(be.getMessage());
        }
    }
}
