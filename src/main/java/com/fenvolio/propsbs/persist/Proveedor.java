/*
 * Entity with a generated id and a name, referenced by purchase order rows.
 */
package com.fenvolio.propsbs.persist;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Proveedor {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
}
