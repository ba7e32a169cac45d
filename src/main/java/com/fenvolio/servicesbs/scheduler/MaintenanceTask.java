/*
 * Timer job whose every run calls runMaintenance on the shared Main.registry.
 */
package com.fenvolio.servicesbs.scheduler;

import com.fenvolio.servicesbs.main.Main;

import java.util.TimerTask;

public class MaintenanceTask extends TimerTask {
    @Override
    public void run() {
        Main.registry.runMaintenance();
    }
}
