/*
 * Holds a section's id, display name, icon and filters; each field keeps its default, 0 or null,
 * when its JSON key is missing.
 */
package com.branelor.southwestparke.models;

import java.util.List;

/**
 * Section class holds section data from server.
 * Field names are JSON keys.
 */

public class Section {

    private int id;

    private String name;

    // name of SectionType
    private String icon;

    // filters of section, may be null
    private List<Filter> section_filters;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<Filter> getSection_filters() {
        return section_filters;
    }
}
