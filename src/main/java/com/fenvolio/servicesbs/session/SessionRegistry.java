/*
 * Keeps one in-memory Session per user in a list, built on first lookup from the user's branch.
 * Lookups scan the list linearly, and on a miss they create a Session and add it to the list.
 * remove, register and clear drop entries, so the next lookup builds a new Session from the
 * current user object.
 */
package com.fenvolio.servicesbs.session;

import com.fenvolio.common.base.BaseException;
import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.session.Session;

import java.util.ArrayList;
import java.util.List;

public class SessionRegistry {

    private final List<Session> sessions;

    public SessionRegistry() {
        sessions = new ArrayList<>();
    }

    /**
     * Matches on user id and skips sessions whose user has a null id. On a miss, it loads the user
     * from the database by id.
     */
    public Session getByUserId(Long userId) throws BaseException {
        for (Session us : sessions) {
            if (us.usuario.getId() != null && us.usuario.getId().equals(userId)) {
                return us;
            }
        }
        // Matching by id and matching by equals in getByUser are separate checks, so the two paths
        // may not find each other's sessions unless Usuario.equals compares ids.
        return loadByUserId(userId);
    }

    private Session loadByUserId(Long userId) throws BaseException {
        Usuario usuario = Usuario.findById(userId);
        Sucursal sucursal = usuario.getSucursal();
        Session us = new Session(usuario, sucursal);
        sessions.add(us);
        return us;
    }

    public Session getByUser(Usuario usuario) throws BaseException {
        for (Session us : sessions) {
            if (us.usuario.equals(usuario)) {
                return us;
            }
        }
        return loadByUser(usuario);
    }

    private Session loadByUser(Usuario usuario) throws BaseException {
        Sucursal sucursal = usuario.getSucursal();
        Session us = new Session(usuario, sucursal);
        sessions.add(us);
        return us;
    }

    /** The session of the user holding the token. */
    public Session getSession(Long token) throws BaseException {
        // Resolves the token against the database on every call, so a token that no longer matches
        // any user fails even when a cached session exists.
        Usuario usuario = Usuario.findByToken(token);
        if (usuario == null) {
            throw new BusinessException("invalid session");
        }
        return getByUser(usuario);
    }

    public Session getSessionFor(Usuario usuario) throws BaseException {
        return getByUser(usuario);
    }

    /** Starts the user's session afresh, as it is now in the database. */
    public Session register(Usuario usuario) throws BaseException {
        // Because the entry was just removed, getByUser misses and builds a new Session from the
        // usuario passed in.
        remove(usuario);
        return getByUser(usuario);
    }

    /**
     * Drops every cached session; later lookups rebuild them one at a time as users are requested.
     */
    public void runMaintenance() {
        clear();
    }

    public void clear() {
        sessions.clear();
    }

    /**
     * Scans the whole list and keeps the last match, so only one entry is removed even if several
     * are equal. With no match, found is null, and ArrayList.remove(null) leaves the list
     * unchanged unless it holds a null.
     */
    public void remove(Usuario usuario) {
        Session found = null;
        for (Session us : sessions) {
            if (us.usuario.equals(usuario)) {
                found = us;
            }
        }
        sessions.remove(found);
    }

}
