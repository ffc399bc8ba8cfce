/*
 * Custom data source that the cache cleaner can measure and delete.
 */
package com.dev.appbase.util.storage;

public interface DataCleanAble {
    void cleanFile();

    long fileSize();
}
