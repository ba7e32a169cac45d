/*
 * Branch entity with its sale and kitchen printers as strings and its three bar printers as
 * integers; find loads one by primary key.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Sucursal {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name, salePrinter, kitchenPrinter;
    private Integer primaryBarPrinter, secondaryBarPrinter, tertiaryBarPrinter;

    public static Sucursal find(Integer id) {
        return Globals.persistence.find(Sucursal.class, id);
    }
}
