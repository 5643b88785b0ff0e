/*
 * Holds id, display name, icon and filters; without a section_filters key in the JSON the filter
 * list is null rather than empty.
 */
package com.branelor.augressims.models;

import java.util.List;

/**
 * Section of a school as read from the server. The icon names its SectionType.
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
