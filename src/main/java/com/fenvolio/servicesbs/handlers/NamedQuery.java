/*
 * Runs JPA named queries through Globals.persistence and returns either the result list or a
 * single number. Each method creates the query by name inside the persistence callback, binds the
 * values as positional parameters starting at 1, and executes it within that same callback.
 */
package com.fenvolio.servicesbs.handlers;

import com.fenvolio.common.base.BaseException;
import com.fenvolio.propsand.services.ServerException;
import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.Query;

import java.math.BigDecimal;
import java.util.List;

/**
 * Auxiliar class to query sql by named queries
 */
public class NamedQuery {
    
    public static final int MAX_ROWS = 100;
    public static final int PAGE_SIZE = 20;
    
    /**
     * Binds the varargs in order, so params[0] fills ?1 and params[1] fills ?2. Any failure,
     * including an unknown query name, is rethrown as a ServerException that carries only the
     * original message.
     */
    public static List queryList(String query, final Object... params) throws ServerException {
        try {
            return Globals.persistence.execute((em) -> {
                Query q = em.createNamedQuery(query);
                for (int i = 0; i < params.length; i++) {
                    q.setParameter(i + 1, params[i]);
                }
                return q.getResultList();
            });
        }catch(Exception e){
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Binds ?1 to index and ?2 to index - size, so index 40 with size 20 binds 40 and 20. The
     * result must map to BigDecimal, or the cast throws ClassCastException. A null result gives 0.
     */
    public static Long queryLong(String query, final int index, final int size) throws BaseException {
        return Globals.persistence.execute((em) -> {
            Query q = em.createNamedQuery(query);
            q.setParameter(1, index);
            q.setParameter(2, index - size);
            
            BigDecimal n = (BigDecimal) q.getSingleResult();
            if (n != null) {
                return n.longValue();
            } else {
                return 0l;
            }
        });
    }

    /**
     * Accepts a count returned as BigDecimal, Long or Integer and widens it to Long. Any other
     * type fails the Integer cast, and a null result gives 0.
     */
    public static Long queryCount(String query, final Object... params) throws BaseException {
        return Globals.persistence.execute((em) -> {
            Query q = em.createNamedQuery(query);
            for (int i = 0; i < params.length; i++) {
                q.setParameter(i + 1, params[i]);
            }
            Object n = q.getSingleResult();
            if (n != null) {
                if(n instanceof BigDecimal){
                    return ((BigDecimal) n).longValue();
                }else if(n instanceof Long){
                    return (Long) n;
                }else{
                    return ((Integer) n).longValue();
                }
            } else {
                return 0l;
            }
        });
    }

}
