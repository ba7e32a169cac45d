/*
 * Extends the catalog calls with client work, each tied to a session ID: applying an amount
 * against a debt to listed documents, saving and reading a client, saving an EnvaseT record, and
 * listing a client's detail between two dates; saving a client returns an Integer.
 */
package com.fenvolio.propsand.catalog;

import com.fenvolio.propsand.persist.ClienteT;
import com.fenvolio.propsand.persist.EnvaseT;
import com.fenvolio.propsand.services.ServerException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface ClientService extends CatalogService {

    HashMap makePaymentToDocs(BigDecimal amount, BigDecimal debt, List<Integer> docs, Long sessionID) throws ServerException;

    Integer save(ClienteT client, Long sessionID) throws ServerException;

    ClienteT clientBy(Integer clientId, Long sessionID) throws ServerException;

    void save(EnvaseT bottle, Long sessionID) throws ServerException;

    List getDetail(Date startDate, Date endDate, Integer clientId, Long sessionID) throws ServerException;
}
