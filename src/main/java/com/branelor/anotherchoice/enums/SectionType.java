/*
 * For example the icon events, upper-cased, names EVENTS.
 */
package com.branelor.anotherchoice.enums;

// Section kinds; a section's icon in upper case names one of them
public enum SectionType {
    NEWS,
    EVENTS,
    WEB
}
