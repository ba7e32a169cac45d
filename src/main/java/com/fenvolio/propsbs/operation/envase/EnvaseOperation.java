/*
 * Records one lent-bottle movement as a row of table envase through a native insert with
 * positional parameters, dated by the database's NOW(). producto, cliente, usuario and sucursal
 * must be non-null, because only their ids are read.
 */
package com.fenvolio.propsbs.operation.envase;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;

import java.math.BigDecimal;

/**
 * Bottles lent to clients.
 */
public class EnvaseOperation {

    public static void register(BigDecimal cantidad, String observacion, String origen, String referencia, Producto producto,
            Cliente cliente, Usuario usuario, Sucursal sucursal) {
        Globals.persistence.update("INSERT INTO envase (cantidad, observacion, origen, referencia, producto_id, cliente_id, usuario_id, sucursal_id, fecha)"
                + " VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, NOW())", cantidad, observacion, origen, referencia, producto.getId(), cliente.getId(),
                usuario.getId(), sucursal.getId());
    }
}
