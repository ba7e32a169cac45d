/*
 * Contract with one method, poweroff, which takes no arguments and returns nothing.
 */
package com.fenvolio.propsand.services;

public interface BsService {

    void poweroff();
}
