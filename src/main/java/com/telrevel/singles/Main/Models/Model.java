package com.telrevel.singles.Main.Models;

/**
 * Only used as a list element type; no member of it is read.
 */
public class Model {
}
