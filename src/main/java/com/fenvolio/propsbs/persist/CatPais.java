/*
 * Country catalog entity; defaultPais returns the first row flagged predeterminado, with no
 * ordering if several are flagged.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class CatPais {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    private boolean predeterminado;

    public static CatPais defaultPais() {
        return (CatPais) Globals.persistence.first("SELECT p FROM CatPais p WHERE p.predeterminado = true");
    }
}
