/*
 * Price list entity. find loads one by primary key, and findDefault returns the first list flagged
 * predeterminada, with no ordering if several are flagged.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class ListaDePrecio {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    private boolean predeterminada;

    public static ListaDePrecio find(Integer id) {
        return Globals.persistence.find(ListaDePrecio.class, id);
    }

    public static ListaDePrecio findDefault() {
        return (ListaDePrecio) Globals.persistence.first("SELECT l FROM ListaDePrecio l WHERE l.predeterminada = true");
    }
}
