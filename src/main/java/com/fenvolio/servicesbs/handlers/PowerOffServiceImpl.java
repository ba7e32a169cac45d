/*
 * Shuts down the whole server process, exit status zero, on request.
 */
package com.fenvolio.servicesbs.handlers;

import com.fenvolio.propsand.services.BsService;

public class PowerOffServiceImpl implements BsService {

    @Override
    public void poweroff() {
        System.exit(0);
    }
    
}
