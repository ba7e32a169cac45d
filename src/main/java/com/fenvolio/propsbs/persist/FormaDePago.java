/*
 * Payment method catalog entity; byCode returns the first row with the given code, with no
 * ordering if several share it.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class FormaDePago {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String code, name;

    public static FormaDePago byCode(String code) {
        return (FormaDePago) Globals.persistence.first("SELECT f FROM FormaDePago f WHERE f.code = ?1", code);
    }
}
