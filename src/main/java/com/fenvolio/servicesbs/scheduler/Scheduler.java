/*
 * Sets up two daily jobs, the backup at 02:00 and maintenance at 03:00, each on its own new Timer.
 * Both take today's hour as the first run if it is still ahead and tomorrow's otherwise, then
 * repeat every 86,400,000 ms. Calling a method twice schedules a second, independent job.
 */
package com.fenvolio.servicesbs.scheduler;

import com.fenvolio.propsbs.persist.Empresa;

import java.util.Calendar;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Scheduler {
    public void scheduleBackup() {
        try{
            Empresa empresa=Empresa.current();
            // With backups disabled in the current Empresa, nothing is scheduled and no Timer is
            // created.
            if(!empresa.isBackupEnabled()){return;}
            Integer nodoId=empresa.getNodeId();
            String rutaBk;
            // The platform test is an exact match on "Windows"; any other value selects the Unix
            // path.
            if(com.fenvolio.propsbs.core.Globals.operatingSystem.equals("Windows")){
                rutaBk=empresa.getBackupPathWindows();
            }else{
                rutaBk=empresa.getBackupPathUnix();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 2);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Example: called at 14:30, 02:00 today is already past, so the first run moves to
            // 02:00 tomorrow; called at 01:00, it stays today.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            Timer timer = new Timer();
            BackupTask backupTask = new BackupTask(nodoId,rutaBk);
            // Programa la tarea para que se ejecute a las 2:00 AM todos los días
            long period = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            timer.schedule(backupTask, calendar.getTime(), period);
        }catch(com.fenvolio.common.exception.BusinessException be){
            Logger.getGlobal().log(Level.SEVERE, be.getMessage(), be);
        }
    }

    public void scheduleMaintenance() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 3);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Timer timer = new Timer();
        MaintenanceTask maintenanceTask = new MaintenanceTask();
        // Programa la tarea para que se ejecute a las 3:00 AM todos los días
        long period = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        timer.schedule(maintenanceTask, calendar.getTime(), period);
    }
}
