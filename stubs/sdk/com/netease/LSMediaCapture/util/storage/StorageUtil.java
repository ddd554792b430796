// Stand-in for the Netease live-streaming SDK class com.netease.LSMediaCapture.util.storage.StorageUtil:
// files of a given kind go under <external storage>/LSMediaCapture/<kind directory>/.
package com.netease.LSMediaCapture.util.storage;

import android.os.Environment;

public class StorageUtil {
    private StorageUtil() {
    }

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getWritePath(String fileName, StorageType type) {
        return Environment.getExternalStorageDirectory().getPath() + "/LSMediaCapture/" + type.directory + fileName;
    }
}
