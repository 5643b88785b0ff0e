/*
 * Carries only the filter's id; any other JSON keys are ignored.
 */
package com.branelor.augressims.models;

/**
 * Filter of a section as read from the server.
 */
public class Filter {

  private int id;

  public int getId() {
    return id;
  }

}
