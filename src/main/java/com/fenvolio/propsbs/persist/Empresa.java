/*
 * Company settings entity, including backup switches and paths; current loads the row whose id is
 * 1.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class Empresa {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;
    private boolean backupEnabled;
    private Integer nodeId;
    private String backupPathWindows, backupPathUnix;

    public static Empresa current() {
        return Globals.persistence.find(Empresa.class, 1);
    }
}
