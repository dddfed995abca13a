package com.je.util;

import com.je.natives.LogHelper;
import net.lingala.zip4j.ZipFile;

import java.io.File;

public class ZipUtils {

    /**
     * Extracts every entry into destPath. An invalid archive or any exception is only logged, so
     * callers can't tell failure from success.
     */
    public static void unZipFolder(String srcPath, String destPath) {
        try {
            ZipFile zip4jFile = new ZipFile(srcPath);
            if (!zip4jFile.isValidZipFile()) {
                LogHelper.logE(String.format("ZipHelper filePath is not zip file"));
                return;
            }

            File destDir = new File(destPath);
            if (destDir.isDirectory() && !destDir.exists()) {
                destDir.mkdir();
            }
            zip4jFile.extractAll(destPath);
        }
        catch (Exception e)
        {
            LogHelper.logE(String.format("ZipHelper Exception : %s", e.toString()));
        }
    }
}
