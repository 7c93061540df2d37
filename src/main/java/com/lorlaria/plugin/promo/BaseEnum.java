/*
 * Both fields are final and set only in the constructor, so a constant cannot change once made.
 */
package com.lorlaria.plugin.promo;

/**
 * Base of the typed constant classes: each constant keeps a name and an int value.
 */
public class BaseEnum {
    protected final String name;
    protected final int value;

    protected BaseEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
