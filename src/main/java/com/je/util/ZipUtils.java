/*
 * Wraps zip4j to unpack an archive file into a directory, reporting success as a boolean rather
 * than throwing.
 */
package com.je.util;

import com.je.natives.LogHelper;
import net.lingala.zip4j.ZipFile;

import java.io.File;

public class ZipUtils {

    /**
     * Extracts every entry into destPath. An invalid archive or any exception is logged and gives
     * false.
     */
    public static boolean unZipFolder(String srcPath, String destPath) {
        try {
            ZipFile zip4jFile = new ZipFile(srcPath);
            if (!zip4jFile.isValidZipFile()) {
                LogHelper.logE(String.format("ZipHelper filePath is not zip file"));
                return false;
            }

            File destDir = new File(destPath);
            // Only the last path level is created here. Any error that extractAll raises
            // afterwards is caught below and returns false.
            if (!destDir.exists()) {
                destDir.mkdir();
            }
            zip4jFile.extractAll(destPath);
            return true;
        }
        catch (Exception e)
        {
            LogHelper.logE(String.format("ZipHelper Exception : %s", e.toString()));
            return false;
        }
    }
}
