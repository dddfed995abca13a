/*
 * Reports device facts: the CPU name from /proc/cpuinfo, the core count, the primary ABI, and the
 * free and total bytes of external storage, plus a formatter that turns byte counts into readable
 * sizes.
 */
package com.je.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * CPU and storage facts of the device.
 */
public class HardwareUtils {

    /**
     * The "Hardware" line of /proc/cpuinfo, or its "model name" where the kernel gives none.
     */
    public static String getHardWare() throws IOException {
        String modelName = "";
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                // Lines without a colon, such as the blank lines between processor blocks, are
                // skipped.
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim();
                // The first "Hardware" line ends the scan at once; a "model name" is only kept in
                // case no Hardware line follows.
                if (key.equals("Hardware")) {
                    return line.substring(colon + 1).trim();
                }
                // Only the first model name is kept, since on multi-core devices the same key
                // repeats once per core.
                if (key.equals("model name") && modelName.isEmpty()) {
                    modelName = line.substring(colon + 1).trim();
                }
            }
        }
        // Empty when the file has neither key.
        return modelName;
    }

    public static int getNumberOfCPUCores() {
        // The count of processors available to the runtime, which can be lower than the number of
        // cores the device has.
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getCPUABI() {
        // The first entry is the device's preferred ABI; an empty string is returned when the list
        // is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static long getFreeExternalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Bytes available to this app, which can be fewer than the bytes that are free.
        return stat.getAvailableBytes();
    }

    public static long getTotalExternalMemory() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes();
    }

    /**
     * Bytes as the largest whole unit with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB: 1536 gives 1.5 and
        // "1.50KB", and 5 TB or more stays in TB; 0 and negative sizes stay in B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps '.' as the decimal separator whatever the device's locale.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
