/*
 * One section with its id, display name, icon and filters; a JSON object lacking section_filters
 * leaves that list null rather than empty, so callers must check it.
 */
package com.branelor.anotherchoice.models;

import java.util.List;

// Field names are the server's JSON keys
public class Section {

    private int id;
    private String name;
    /** Names the section's SectionType */
    private String icon;
    private List<Filter> section_filters;

    public int getId () {
        return id;
    }

    public String getName () {
        return name;
    }

    public String getIcon () {
        return icon;
    }

    public List<Filter> getSection_filters () {
        return section_filters;
    }
}
