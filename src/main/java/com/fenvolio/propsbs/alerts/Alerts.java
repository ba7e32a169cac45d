/*
 * Records an office alert as one alerta row, stamped by the database's NOW(), through a single
 * native insert.
 */
package com.fenvolio.propsbs.alerts;

import com.fenvolio.propsbs.core.Globals;
import com.fenvolio.propsbs.persist.Caja;
import com.fenvolio.propsbs.persist.Ruta;
import com.fenvolio.propsbs.persist.Sucursal;

/**
 * Alerts for the office, written to the alerta table.
 */
public class Alerts {

    public static void send(String tipo, String titulo, String mensaje, Ruta ruta, Caja caja, Sucursal sucursal) {
        // A null ruta stores a null ruta_id, but caja and sucursal are dereferenced, so both must
        // be non-null.
        Globals.persistence.update("INSERT INTO alerta (tipo, titulo, mensaje, ruta_id, caja_id, sucursal_id, fecha) VALUES (?1, ?2, ?3, ?4, ?5, ?6, NOW())",
                tipo, titulo, mensaje, ruta == null ? null : ruta.getId(), caja.getId(), sucursal.getId());
    }
}
