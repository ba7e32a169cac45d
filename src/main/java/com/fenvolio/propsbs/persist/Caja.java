package com.fenvolio.propsbs.persist;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

/**
 * A cash register; a caja with a delegate makes its sales in the delegate's session.
 */
@Entity
@Getter
@Setter
public class Caja {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    private boolean printOrders, printSales;
    @ManyToOne
    private Usuario delegate;

    public boolean printsOrders() {
        return printOrders;
    }

    public boolean printsSales() {
        return printSales;
    }
}
