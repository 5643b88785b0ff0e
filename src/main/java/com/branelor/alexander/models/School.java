/*
 * Holds a school's id and sections; a key missing from the JSON leaves 0 or null.
 */
package com.branelor.alexander.models;

import java.util.List;

/**
 * A school as the server sends it; field names are its JSON keys.
 */
public class School {

    private int id;
    private List<Section> custom_sections;

    public int getId() {
        return id;
    }

    public List<Section> getCustom_sections() {
        return custom_sections;
    }

}
