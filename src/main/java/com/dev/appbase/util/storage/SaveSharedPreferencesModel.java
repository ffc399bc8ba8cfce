/*
 * Gives do-nothing defaults for SaveAbleObj, so subclasses override only what they need; save,
 * load and parse report failure unless overridden, and serialize gives null.
 */
package com.dev.appbase.util.storage;

public abstract class SaveSharedPreferencesModel implements SaveAbleObj {

    public SaveSharedPreferencesModel() {

    }

    @Override
    public boolean save(String key) {
        return false;
    }

    @Override
    public boolean load(String key) {
        return false;
    }

    @Override
    public boolean parse(String json) {
        return false;
    }

    @Override
    public String serialize() {
        return null;
    }
}
