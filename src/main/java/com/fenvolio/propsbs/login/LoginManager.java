/*
 * Wraps one Usuario, loaded by username or by id, and refuses to be built without one. Session
 * state is the user's token: startSession stores a random positive value, endSession clears it,
 * and each change is merged at once through save.
 */
package com.fenvolio.propsbs.login;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Autorizacion;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

import java.security.SecureRandom;
import java.util.Objects;

/**
 * A user's password, session token, branch and the authorizations it gives.
 */
public class LoginManager {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Usuario usuario;

    public LoginManager(String username) {
        // first returns the first row or null, and null ends in the unknown user error.
        this((Usuario) Globals.persistence.first("SELECT u FROM Usuario u WHERE u.username = ?1", username));
    }

    public LoginManager(Integer userId) {
        this(Usuario.find(userId));
    }

    private LoginManager(Usuario usuario) {
        if (usuario == null) {
            throw new BusinessException("unknown user");
        }
        this.usuario = usuario;
    }

    public boolean checkPassword(String password) {
        // Null-safe comparison, so a null stored password matches only a null argument.
        return Objects.equals(usuario.getPassword(), password);
    }

    public void startSession() {
        // Drawn from 1 up to Long.MAX_VALUE minus one, so a token is never zero or negative.
        usuario.setToken(RANDOM.nextLong(1, Long.MAX_VALUE));
        save();
    }

    public Long getToken() {
        return usuario.getToken();
    }

    public void endSession() {
        usuario.setToken(null);
        save();
    }

    public boolean isSessionActive() {
        return usuario.getToken() != null;
    }

    public void authorize(boolean accept, Integer authorizationId) {
        Globals.persistence.transaction(em -> {
            // An unknown authorizationId gives null here; the next line then throws, and the
            // transaction rolls back as a BusinessException.
            Autorizacion autorizacion = em.find(Autorizacion.class, authorizationId);
            autorizacion.setEstatus(accept ? "A" : "R");
            autorizacion.setAutoriza(usuario);
        });
    }

    public void changeBranch(Sucursal sucursal) {
        usuario.setSucursal(sucursal);
        save();
    }

    public Usuario getUsuario() {
        return usuario;
    }

    private void save() {
        // The held user becomes the copy that merge returns, so later setters work on the state
        // that was last saved.
        usuario = Globals.persistence.execute(em -> em.merge(usuario));
    }
}
