/*
 * For example the icon news, upper-cased, names NEWS.
 */
package com.branelor.southwestparke.enums;

/**
 * SectionType enum holds kinds of sections,
 * named by section icon in upper case.
 */

public enum SectionType {
    NEWS,
    EVENTS,
    WEB
}
