/*
 * Holds a section's id, display name, icon and filters; when the JSON has no section_filters key
 * the list stays null, not empty.
 */
package com.branelor.alexander.models;

import java.util.List;

/**
 * A school's section as the server sends it; the icon names its SectionType.
 */
public class Section {

    private int id;
    private String name;
    private String icon;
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
