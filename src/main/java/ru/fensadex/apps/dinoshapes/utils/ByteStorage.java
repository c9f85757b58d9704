/*
 * Contract for saving and loading byte arrays by file name.
 */
package ru.fensadex.apps.dinoshapes.utils;

public interface ByteStorage {

    void save(String fileName, byte[] value);
    byte[] load(String fileName);

}
