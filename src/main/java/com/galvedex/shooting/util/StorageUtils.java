package com.galvedex.shooting.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * Returns the external storage directory. The free space on it
     * is computed in megabytes but not used.
     *
     * @return the external storage directory
     */
    public static File getStorageDir() {
        StatFs stat;

        stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Available bytes divided by 1048576 (1024*1024) give megabytes. The long cast keeps the
        // product from int overflow: 4096 x 1,000,000 blocks gives 3906 MB.
        final long sdcardSpace = (long) stat.getBlockSize() * stat.getAvailableBlocks() / 1048576;

        return Environment.getExternalStorageDirectory();
    }
}
