/*
 * Writes byte arrays to files and reports success as a boolean instead of throwing; folder is a
 * public static that the tests reassign.
 */
package com.fyber.inneractive.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the SDK.
 */
public class l {
    /**
     * The folder the SDK keeps its files in: the temporary folder, which Android points at the
     * app's cache.
     */
    public static File folder = new File(System.getProperty("java.io.tmpdir"));

    /**
     * Writes bytes to the named file in folder and says whether it did.
     */
    public static boolean writeFile(String name, File folder, byte[] bytes) {
        // Opening creates or truncates the file; a folder that does not exist throws here, giving
        // false.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
