/*
 * One unit of database work that receives an EntityManager and returns a T.
 */
package com.fenvolio.common.base;

import jakarta.persistence.EntityManager;

public interface EntityWork<T> {

    T execute(EntityManager em);
}
