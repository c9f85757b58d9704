/*
 * Kinds of user; tests set Premium to open levels past the free ones.
 */
package ru.fensadex.apps.dinoshapes;

public enum UserType {
   Normal,
   Premium;
}
