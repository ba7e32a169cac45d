/*
 * Purchase order header entity with branch, user, date and estatus. find returns the entity and
 * findTransfer returns the PedidoDeCompraT type for the same id, both by primary key.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsand.persist.PedidoDeCompraT;
import com.fenvolio.propsbs.core.Globals;

import java.util.Date;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class PedidoDeCompra {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Usuario usuario;
    private Date fecha;
    private String estatus;

    public static PedidoDeCompra find(Integer id) {
        return Globals.persistence.find(PedidoDeCompra.class, id);
    }

    public static PedidoDeCompraT findTransfer(Integer id) {
        return Globals.persistence.find(PedidoDeCompraT.class, id);
    }
}
