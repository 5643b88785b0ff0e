/*
 * Holds a school's id and sections; a key missing from the JSON leaves the id 0 or the list null.
 */
package com.branelor.southwestparke.models;

import java.util.List;

/**
 * School class holds school/organization data from server.
 * Field names are JSON keys.
 */

public class School {

    private int id;

    // sections of school
    private List<Section> custom_sections;

    public int getId() {
        return id;
    }

    public List<Section> getCustom_sections() {
        return custom_sections;
    }
}
