/*
 * A school's id plus its sections; keys absent from the JSON leave 0 or null.
 */
package com.branelor.anotherchoice.models;

import java.util.List;

// Field names are the server's JSON keys
public class School {

    private int id;
    private List<Section> custom_sections;

    public int getId () {
        return id;
    }

    public List<Section> getCustom_sections () {
        return custom_sections;
    }
}
