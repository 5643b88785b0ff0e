/*
 * Only the filter's id is carried; other JSON keys are ignored.
 */
package com.branelor.anotherchoice.models;

// Field names are the server's JSON keys
public class Filter {

    private int id;

    public int getId () {
        return id;
    }
}
