package com.fenvolio.propsbs.session;

import com.fenvolio.propsbs.persist.Caja;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

/**
 * A logged user, the branch it works in and its caja.
 */
public class Session {

    public Usuario usuario;
    public Sucursal sucursal;
    public Caja caja;

    public Session(Usuario usuario, Sucursal sucursal) {
        this.usuario = usuario;
        this.sucursal = sucursal;
        this.caja = usuario.getCaja();
    }
}
