/*
 * Holds a school's id and its sections; keys missing from the JSON leave 0 or null.
 */
package com.branelor.augressims.models;

import java.util.List;

/**
 * School as read from the server; the field names are its JSON keys.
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
