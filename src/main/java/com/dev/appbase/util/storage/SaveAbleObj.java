package com.dev.appbase.util.storage;

/**
 * Contract for objects that persist themselves under a key. save and load return true on success.
 */
public interface SaveAbleObj {
    /**
     *
     * @param key
     * @return true 成功， 其他失败
     */
     boolean save(String key);
    /**
     *
     * @param key
     * @return true 成功， 其他失败
     */
     boolean load(String key);

     String serialize();

     boolean parse(String json);
}
