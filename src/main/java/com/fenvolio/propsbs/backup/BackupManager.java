/*
 * createBackup runs mysqldump on the configured port into a day-stamped file under the folder,
 * creating the folder first, and throws BusinessException on a non-zero exit. registerBackup
 * inserts that file name into respaldo. Both build the name from the current day, so they name the
 * same file only when called on the same day.
 */
package com.fenvolio.propsbs.backup;

import com.fenvolio.common.error.BusinessException;
import com.fenvolio.propsbs.core.Globals;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dumps the database into a folder with mysqldump and records each dump in the respaldo table.
 */
public class BackupManager {

    public void createBackup(String path, String host, String user, String password, String dbName) throws IOException, InterruptedException {
        new File(path).mkdirs();
        ProcessBuilder dump = new ProcessBuilder("mysqldump", "-h", host, "-P", Globals.dbPort, "-u", user,
                "--result-file=" + file(path, dbName), dbName).redirectErrorStream(true);
        // The password goes through the MYSQL_PWD environment variable, so it never appears in the
        // argument list.
        dump.environment().put("MYSQL_PWD", password);
        Process process = dump.start();
        // Read fully before waitFor because stderr is merged into this stream and a full pipe
        // could stall the dump; the text becomes the failure message.
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new BusinessException("backup failed: " + output);
        }
    }

    public void registerBackup(Integer nodeId, String path, String dbName) {
        Globals.persistence.update("INSERT INTO respaldo (nodo_id, archivo, fecha) VALUES (?1, ?2, NOW())", nodeId, file(path, dbName));
    }

    private static String file(String path, String dbName) {
        return new File(path, dbName + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".sql").getPath();
    }
}
