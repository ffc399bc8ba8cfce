/*
 * Maps one table row through xUtils annotations: an integer primary key and a long version, of
 * which only the version is exposed.
 */
package com.dev.appbase.util.common;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * app_config.db 的版本表, 由 AppConfigDbManager.getDbVersion 读取第一行
 */
@Table(name = "db_version")
public class DbVersion {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "version")
    private long version;

    public long getVersion() {
        return version;
    }
}
