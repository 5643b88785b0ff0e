/*
 * Holds app-wide state in static fields and pushes each change to subscribers through
 * OnItemUpdatedCallback lists. The setters cascade: setSchools may pick a current school,
 * setCurrentSchool may pick a section, and setCurrentSection pushes that section's name as a title
 * and quietly picks its first filter. Each subscribe method adds the callback and, when there is a
 * value, delivers it at once, so late subscribers need no separate read.
 */
package com.branelor.southwestparke;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branelor.southwestparke.enums.SectionType;
import com.branelor.southwestparke.managers.SharedPreferencesManager;
import com.branelor.southwestparke.models.Filter;
import com.branelor.southwestparke.models.School;
import com.branelor.southwestparke.models.Section;
import com.branelor.southwestparke.settings.retrofit_models.NotificationGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * AppInfo class is used for shared runtime data.
 * So all common data is in one place.
 */

public class AppInfo {

    // indicator whether app is used for single organization
    public static boolean IS_SINGLE_ORGANIZATION_APP;

    // list of all schools/organizations
    public static List<School> SCHOOLS = new ArrayList<>();

    // current school/organization
    public static School CURRENT_SCHOOL;

    public static SectionType CURRENT_SECTION_TYPE;

    // currently visible section
    public static Section CURRENT_SECTION;

    // current selected filter for current section, if exists
    public static Filter CURRENT_FILTER;

    public static ArrayList<NotificationGroup> NOTIFICATION_GROUPS;

    // where we keep languages for settings
    public static List<String> LANGUAGES = new ArrayList<>();

    // App titles where each new fragment adds it's title on stack
    public static ArrayList<String> FRAGMENT_TITLES = new ArrayList<>();

    /**
     * One subscriber list per kind of value; duplicates are kept and each copy is called. A
     * callback must not subscribe or unsubscribe while being called, since the for-each over the
     * ArrayList would then throw ConcurrentModificationException.
     */
    private static List<OnItemUpdatedCallback<List<School>>> schoolsUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<School>> currentSchoolUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Section>> currentSectionUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Filter>> currentFilterUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<String>> currentFragmentTitleChangedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Boolean>> isFCMTokenSentToServerCallbacks = new ArrayList<>();

    /**
     * Null is ignored. An empty list leaves no current school. The schools are set without
     * changing the current section.
     */
    public static void setSchools(List<School> newSchools) {

        // Subscribers see the new list before a current school is chosen, so CURRENT_SCHOOL may
        // still belong to the old list at that moment.
        if (newSchools != null) {
            SCHOOLS = newSchools;
            for (OnItemUpdatedCallback<List<School>> callback : schoolsUpdatedCallbacks) {
                callback.onItemUpdated(SCHOOLS);
            }
            // Nothing here sets the flag back to false once it is true.
            if (SCHOOLS.size() < 2) {
                IS_SINGLE_ORGANIZATION_APP = true;
            }

            // A stored ID of zero or less means no default was saved. If no school has the saved
            // ID, the previous current school stays.
            int defaultSchoolID = SharedPreferencesManager.getInstance().getDefaultSchoolId();
            if (defaultSchoolID > 0) {
                for (School school:
                        SCHOOLS) {
                    if (school.getId() == defaultSchoolID) {
                        setCurrentSchool(school, false);
                        break;
                    }
                }
            }
            // This is reached when no default matched, no school was current before and the list
            // is not empty.
            if (CURRENT_SCHOOL == null && !SCHOOLS.isEmpty()) {
                // Example: no saved default and a first list of three schools makes index 0
                // current, leaving the section untouched because the flag is false.
                setCurrentSchool(SCHOOLS.get(0), false);
            }
        }
    }

    public static void subscribeToSchools(OnItemUpdatedCallback<List<School>> callback) {
        schoolsUpdatedCallbacks.add(callback);
        // SCHOOLS starts as an empty list, so a subscriber added before setSchools receives that
        // empty list.
        if (SCHOOLS != null) {
            callback.onItemUpdated(SCHOOLS);
        }
    }

    public static void unsubscribeFromSchools(OnItemUpdatedCallback<List<School>> callback) {
        schoolsUpdatedCallbacks.remove(callback);
    }

    public static void setCurrentSchool(School newCurrentSchool) {
        setCurrentSchool(newCurrentSchool, true);
    }

    public static void setCurrentSchool(School newCurrentSchool, boolean shouldChangeSection) {
        // Schools compare by ID, so a different object with the same ID neither replaces
        // CURRENT_SCHOOL nor notifies subscribers; the section step below still runs.
        if (CURRENT_SCHOOL == null
                || newCurrentSchool.getId() != CURRENT_SCHOOL.getId()) {
            CURRENT_SCHOOL = newCurrentSchool;
            for (OnItemUpdatedCallback<School> callback : currentSchoolUpdatedCallbacks) {
                callback.onItemUpdated(CURRENT_SCHOOL);
            }
        }
        if (shouldChangeSection) {
            boolean sectionFound = false;
            // Keeps the same kind of page across schools: a section matches when its icon gives
            // CURRENT_SECTION_TYPE and its name equals the current one. Example: viewing a section
            // named "Events" and switching to a school with an "Events" section of the same icon
            // stays on it.
            if (CURRENT_SECTION != null) {
                for (Section section :
                        newCurrentSchool.getCustom_sections()) {
                    if (CURRENT_SECTION_TYPE
                            == SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH))
                            && CURRENT_SECTION.getName().contentEquals(section.getName())) {
                        sectionFound = true;
                        setCurrentSection(section);
                        break;
                    }
                }
            }
            if (!sectionFound) {
                // CURRENT_SCHOOL needs at least one custom section, or get(0) throws.
                setCurrentSection(CURRENT_SCHOOL.getCustom_sections().get(0));
            }
        }
    }

    public static void subscribeToCurrentSchool(OnItemUpdatedCallback<School> callback) {
        currentSchoolUpdatedCallbacks.add(callback);
        if (CURRENT_SCHOOL != null) {
            callback.onItemUpdated(CURRENT_SCHOOL);
        }
    }

    public static void unsubscribeFromCurrentSchool(OnItemUpdatedCallback<School> callback) {
        currentSchoolUpdatedCallbacks.remove(callback);
    }

    public static void setCurrentSection(@Nullable Section newCurrentSection) {
        // Clearing also empties the title stack, but no section subscribers are called.
        if (newCurrentSection == null) {
            CURRENT_SECTION = null;
            CURRENT_SECTION_TYPE = null;
            FRAGMENT_TITLES.clear(); // remove all titles
        } else if ((CURRENT_SECTION == null || newCurrentSection.getId() != CURRENT_SECTION.getId())) {
            // The icon, upper-cased in the English locale, must equal a SectionType constant name,
            // or valueOf throws IllegalArgumentException before any field changes.
            CURRENT_SECTION_TYPE = SectionType.valueOf(
                    newCurrentSection.getIcon().toUpperCase(Locale.ENGLISH));
            CURRENT_SECTION = newCurrentSection;
            setFragmentTitle(CURRENT_SECTION.getName());
            // Set before section subscribers run so they read a matching CURRENT_FILTER; filter
            // subscribers are not called.
            setCurrentFilter(CURRENT_SECTION.getSection_filters() != null && !CURRENT_SECTION.getSection_filters().isEmpty() ? CURRENT_SECTION.getSection_filters().get(0) : null, false);
            for (OnItemUpdatedCallback<Section> callback : currentSectionUpdatedCallbacks) {
                callback.onItemUpdated(CURRENT_SECTION);
            }
        }
    }

    public static void subscribeToCurrentSection(OnItemUpdatedCallback<Section> callback) {
        currentSectionUpdatedCallbacks.add(callback);
        if (CURRENT_SECTION != null) {
            callback.onItemUpdated(CURRENT_SECTION);
        }
    }

    public static void unsubscribeFromCurrentSection(OnItemUpdatedCallback<Section> callback) {
        currentSectionUpdatedCallbacks.remove(callback);
    }

    public static void setCurrentFilter(@Nullable Filter newCurrentFilter) {
        setCurrentFilter(newCurrentFilter, true);
    }

    public static void setCurrentFilter(@Nullable Filter newCurrentFilter, boolean shouldTriggerListener) {
        // A null on either side always counts as a change, so setting null twice notifies twice.
        if (CURRENT_FILTER == null || newCurrentFilter == null
                || CURRENT_FILTER.getId() != newCurrentFilter.getId()) {
            CURRENT_FILTER = newCurrentFilter;
            if (shouldTriggerListener) {
                for (OnItemUpdatedCallback<Filter> callback : currentFilterUpdatedCallbacks) {
                    callback.onItemUpdated(CURRENT_FILTER);
                }
            }
        }
    }

    public static void subscribeToCurrentFilter(OnItemUpdatedCallback<Filter> callback) {
        currentFilterUpdatedCallbacks.add(callback);
        // Called even when CURRENT_FILTER is null, so the callback must accept null.
        callback.onItemUpdated(CURRENT_FILTER);
    }

    public static void unsubscribeFromCurrentFilter(OnItemUpdatedCallback<Filter> callback) {
        currentFilterUpdatedCallbacks.remove(callback);
    }

    public static void setFragmentTitle(@NonNull String fragmentTitle) {
        FRAGMENT_TITLES.add(fragmentTitle);
        for (OnItemUpdatedCallback<String> callback : currentFragmentTitleChangedCallbacks) {
            callback.onItemUpdated(fragmentTitle);
        }
    }

    public static void popFragmentTitle() {
        // Needs at least two titles: one to remove and one to report as the new top.
        FRAGMENT_TITLES.remove(FRAGMENT_TITLES.size() - 1);
        for (OnItemUpdatedCallback callback : currentFragmentTitleChangedCallbacks) {
            callback.onItemUpdated(FRAGMENT_TITLES.get(FRAGMENT_TITLES.size() - 1));
        }
    }

    public static void subscribeToCurrentFragmentTitle(OnItemUpdatedCallback<String> callback) {
        currentFragmentTitleChangedCallbacks.add(callback);
        if (!FRAGMENT_TITLES.isEmpty()) {
            callback.onItemUpdated(FRAGMENT_TITLES.get(FRAGMENT_TITLES.size() - 1));
        }
    }

    public static void unsubscribeFromCurrentFragmentTitle(OnItemUpdatedCallback<String> callback) {
        currentFragmentTitleChangedCallbacks.remove(callback);
    }

    /**
     * Only tells subscribers the token is not yet sent; the stored flag is left as it is.
     */
    public static void notifyFCMTokenChanged() {
        for (OnItemUpdatedCallback<Boolean> callback : isFCMTokenSentToServerCallbacks) {
            callback.onItemUpdated(false);
        }
    }

    public static void subscribeToIsFCMTokenSentToServer(OnItemUpdatedCallback<Boolean> callback) {
        isFCMTokenSentToServerCallbacks.add(callback);
        // The first value comes from stored preferences, not from the last notifyFCMTokenChanged
        // call.
        callback.onItemUpdated(SharedPreferencesManager.getInstance().isFcmTokenSentToServer());
    }

    public static void unsubscribeFromIsFCMTokenSentToServer(OnItemUpdatedCallback<Boolean> callback) {
        isFCMTokenSentToServerCallbacks.remove(callback);
    }

    /**
     * Item may be null, as filter subscribers receive when a section has no filters.
     */
    public interface OnItemUpdatedCallback<T> {
        void onItemUpdated(@Nullable T item);
    }
}
