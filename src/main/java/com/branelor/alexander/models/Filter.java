/*
 * Carries only the filter's id, read from the JSON key id.
 */
package com.branelor.alexander.models;

/**
 * A section's filter as the server sends it.
 */
public class Filter {

    private int id;

    public int getId() {
        return id;
    }

}
