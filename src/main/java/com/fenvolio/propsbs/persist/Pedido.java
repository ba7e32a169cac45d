/*
 * Order header entity with client, user, branch, caja and total; OrderManager sets the total to
 * the sum of its rows' cantidad times precio. find loads one by primary key.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;
import java.util.Date;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Pedido {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private Date fecha;
    @ManyToOne
    private Cliente cliente;
    @ManyToOne
    private Usuario usuario;
    @ManyToOne
    private Sucursal sucursal;
    @ManyToOne
    private Caja caja;
    private BigDecimal total;

    public static Pedido find(Integer id) {
        return Globals.persistence.find(Pedido.class, id);
    }
}
