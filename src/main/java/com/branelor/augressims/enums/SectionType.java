/*
 * For example the icon web, upper-cased to WEB, names this WEB.
 */
package com.branelor.augressims.enums;

/**
 * Kind of a section; a section's icon in upper case names it.
 */
public enum SectionType {
  NEWS,
  EVENTS,
  WEB
}
