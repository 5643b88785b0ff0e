/*
 * Carries only the id; other JSON keys of a filter are ignored.
 */
package com.branelor.southwestparke.models;

/**
 * Filter class holds section filter data from server.
 */

public class Filter {

    private int id;

    public int getId() {
        return id;
    }
}
