package com.fenvolio.servicesbs.session;

import com.fenvolio.common.base.BaseException;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class SessionRegistry {

    private final List<UserSession> sessions;

    public SessionRegistry() {
        sessions = new ArrayList<>();
    }

    public UserSession getByUserId(Long userId) throws BaseException {
        for (UserSession us : sessions) {
            if (us.sucursal.getUserId() != null && us.sucursal.getUserId().equals(userId)) {
                return us;
            }
        }
        return loadByUserId(userId);
    }

    private UserSession loadByUserId(Long userId) throws BaseException {
        Usuario usuario = Usuario.findById(userId);
        Sucursal sucursal = usuario.getSucursal();
        UserSession us = new UserSession(usuario, sucursal);
        sessions.add(us);
        return us;
    }

    public UserSession getByUser(Usuario usuario) throws BaseException {
        for (UserSession us : sessions) {
            if (us.usuario.equals(usuario)) {
                return us;
            }
        }
        return loadByUser(usuario);
    }

    private UserSession loadByUser(Usuario usuario) throws BaseException {
        Sucursal sucursal = usuario.getSucursal();
        UserSession us = new UserSession(usuario, sucursal);
        sessions.add(us);
        return us;
    }

    public void clear() {
        sessions.clear();
    }

    public void remove(Usuario usuario) {
        UserSession found = null;
        for (UserSession us : sessions) {
            if (us.usuario.equals(usuario)) {
                found = us;
            }
        }
        sessions.remove(found);
    }

}
