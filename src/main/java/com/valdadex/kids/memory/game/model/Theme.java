/*
 * Holds one theme's name; toString returns that name, so adapters built on toString display it
 * directly.
 */
package com.valdadex.kids.memory.game.model;

/**
 * A card theme offered in the main menu; the spinner shows its name.
 */
public class Theme {
    private String name;

    public Theme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
