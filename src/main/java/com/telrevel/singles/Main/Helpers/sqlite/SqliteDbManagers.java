/*
 * Declares an empty public class with no fields or methods.
 */
package com.telrevel.singles.Main.Helpers.sqlite;

public class SqliteDbManagers {}
