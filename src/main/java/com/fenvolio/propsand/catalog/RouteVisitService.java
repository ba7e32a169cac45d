/*
 * Extends the catalog calls with a day's calendar and its detail for a session, and an update of
 * one visit row that returns an Integer.
 */
package com.fenvolio.propsand.catalog;

import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsand.services.ServerException;

import java.util.Date;
import java.util.List;

public interface RouteVisitService extends CatalogService {

    List calendar(Date date, Long sessionID) throws ServerException;

    List calendarDetail(Date date, Long sessionID) throws ServerException;

    Integer update(RutaCalendarioDetT det) throws ServerException;
}
