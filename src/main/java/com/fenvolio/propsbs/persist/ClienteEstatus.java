/*
 * Client status catalog entity with a generated id and a name; find looks one up by primary key.
 */
package com.fenvolio.propsbs.persist;

import com.fenvolio.propsbs.core.Globals;

import jakarta.persistence.*;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class ClienteEstatus {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String name;

    public static ClienteEstatus find(Integer id) {
        return Globals.persistence.find(ClienteEstatus.class, id);
    }
}
