/*
 * For example the icon news, upper-cased to NEWS, picks this NEWS kind.
 */
package com.branelor.alexander.enums;

/**
 * Kind of a section, named by its icon in upper case.
 */
public enum SectionType {
    NEWS,
    EVENTS,
    WEB
}
