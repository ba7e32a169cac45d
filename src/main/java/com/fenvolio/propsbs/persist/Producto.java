package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import java.math.BigDecimal;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A product; bar is the bar (1 to 3) that prepares it, 0 for none.
 */
@Entity
@Getter
@Setter
public class Producto {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String code, name;
    private BigDecimal price, cost;
    private int bar;
    @Version
    private Integer version;

    public static Producto find(Integer id) {
        return Globals.persistence.find(Producto.class, id);
    }
}
