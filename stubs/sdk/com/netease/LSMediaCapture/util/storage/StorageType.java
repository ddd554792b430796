// Stand-in for the Netease live-streaming SDK enum com.netease.LSMediaCapture.util.storage.StorageType:
// the kind of file whose write path StorageUtil gives.
package com.netease.LSMediaCapture.util.storage;

public enum StorageType {
    TYPE_LOG("log/");

    final String directory;

    StorageType(String directory) {
        this.directory = directory;
    }
}
