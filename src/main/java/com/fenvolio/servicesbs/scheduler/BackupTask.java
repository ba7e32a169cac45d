/*
 * Timer job that backs up the database on each run and then records the backup against the node
 * id, using connection settings read from Globals.
 */
package com.fenvolio.servicesbs.scheduler;

import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BackupTask extends TimerTask {

    private Integer nodoId;
    private String backupPath;

    public BackupTask(Integer nodoId,String backupPath) {
        this.nodoId = nodoId;
        this.backupPath=backupPath;
    }

    @Override
    public void run() {
        try{
            // A null or empty path falls back to Defaults.backupPath, which is stored in the field
            // so later runs reuse it without checking again.
            if (this.backupPath == null || this.backupPath.isEmpty()) {
                this.backupPath=com.fenvolio.propsbs.config.Defaults.backupPath;
            }
            new com.fenvolio.propsbs.backup.BackupManager().createBackup(backupPath,
                    com.fenvolio.propsbs.core.Globals.dbHost,
                    com.fenvolio.propsbs.core.Globals.licenseId,
                    com.fenvolio.propsbs.core.Globals.password,
                    com.fenvolio.propsbs.core.Globals.dbName);
            // Registration runs only after createBackup returns without throwing.
            new com.fenvolio.propsbs.backup.BackupManager().registerBackup(this.nodoId,backupPath,com.fenvolio.propsbs.core.Globals.dbName);
        } catch (Exception e) {
            // Exceptions are logged, not rethrown, because one escaping a TimerTask would end its
            // Timer thread and cancel every later run.
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
    }
    
}
