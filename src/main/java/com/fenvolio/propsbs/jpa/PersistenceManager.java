/*
 * Builds one EntityManagerFactory lazily from the Globals connection settings. execute opens an
 * EntityManager and a transaction for the outermost call on a thread and keeps the manager in a
 * ThreadLocal. Nested calls on that thread reuse the manager and join its transaction, so commit
 * or rollback happens only at the outermost level. All query helpers go through execute, binding
 * parameters as ?1, ?2 and onward.
 */
package com.fenvolio.propsbs.jpa;

import com.fenvolio.common.base.EntityWork;
import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.Persistence;
import jakarta.persistence.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The database: each unit of work runs in one transaction; work started inside another joins it.
 */
public class PersistenceManager {

    private EntityManagerFactory factory;
    /**
     * Set only while an outermost execute runs on this thread; a non-null value makes new work
     * join that transaction.
     */
    private final ThreadLocal<EntityManager> current = new ThreadLocal<>();

    public PersistenceManager(boolean eager) {
        if (eager) {
            // Eager mode builds the factory now, so connection errors surface from the
            // constructor.
            factory();
        }
    }

    /**
     * Synchronized so concurrent first callers build a single factory.
     */
    private synchronized EntityManagerFactory factory() {
        if (factory == null) {
            Map<String, String> config = new HashMap<>();
            config.put("jakarta.persistence.jdbc.url", "jdbc:mariadb://" + Globals.dbHost + ":" + Globals.dbPort + "/" + Globals.dbName);
            config.put("jakarta.persistence.jdbc.user", Globals.licenseId);
            config.put("jakarta.persistence.jdbc.password", Globals.password);
            factory = Persistence.createEntityManagerFactory("servicesbs", config);
        }
        return factory;
    }

    public <T> T execute(EntityWork<T> work) {
        EntityManager em = current.get();
        if (em != null) {
            // Joined work runs without its own begin or commit; an exception propagates to the
            // outermost call, which rolls back.
            return work.execute(em);
        }
        try {
            em = factory().createEntityManager();
        } catch (RuntimeException e) {
            throw new BusinessException(e.getMessage());
        }
        // Set before the work runs, so nested calls inside the work find this manager.
        current.set(em);
        try {
            em.getTransaction().begin();
            T result = work.execute(em);
            em.getTransaction().commit();
            return result;
        } catch (RuntimeException e) {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            // Callers always see a BusinessException that carries the failure's message.
            throw e instanceof BusinessException ? e : new BusinessException(e.getMessage());
        } finally {
            // Cleared before closing, so the thread's next call starts a fresh transaction.
            current.remove();
            em.close();
        }
    }

    public void transaction(Consumer<EntityManager> work) {
        execute(em -> {
            work.accept(em);
            return null;
        });
    }

    /** The entity with that id, or null when there is none or the id is null. */
    public <T> T find(Class<T> type, Object id) {
        return id == null ? null : execute(em -> em.find(type, id));
    }

    /** The results of a JPQL query with positional parameters. */
    public List list(String jpql, Object... params) {
        return execute(em -> bind(em.createQuery(jpql), params).getResultList());
    }

    /** The rows of a native SQL query with positional parameters. */
    public List sql(String sql, Object... params) {
        return execute(em -> bind(em.createNativeQuery(sql), params).getResultList());
    }

    /** The first result of a JPQL query, or null. */
    public Object first(String jpql, Object... params) {
        // setMaxResults(1) fetches at most one row; an empty list yields null.
        List result = execute(em -> bind(em.createQuery(jpql), params).setMaxResults(1).getResultList());
        return result.isEmpty() ? null : result.get(0);
    }

    public int update(String sql, Object... params) {
        return execute(em -> bind(em.createNativeQuery(sql), params).executeUpdate());
    }

    private static Query bind(Query query, Object... params) {
        for (int i = 0; i < params.length; i++) {
            // Positional parameters start at 1, so params[0] binds ?1.
            query.setParameter(i + 1, params[i]);
        }
        return query;
    }
}
