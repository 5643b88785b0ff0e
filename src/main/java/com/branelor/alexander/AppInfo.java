/*
 * Keeps app-wide selection state in static fields (the school list, the current school, section
 * and filter, and a stack of fragment titles) and pushes each change to registered
 * OnItemUpdatedCallback listeners. Selection flows downward: setSchools picks a current school,
 * setCurrentSchool can pick a section, and setCurrentSection pushes the section name as a title
 * and picks its first filter. Each subscribe method adds the listener and then replays the current
 * value, so a late subscriber starts in sync. Unsubscribing needs the same listener instance that
 * was added. None of the fields or lists are synchronized.
 */
package com.branelor.alexander;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branelor.alexander.enums.SectionType;
import com.branelor.alexander.managers.SharedPreferencesManager;
import com.branelor.alexander.models.Filter;
import com.branelor.alexander.models.School;
import com.branelor.alexander.models.Section;
import com.branelor.alexander.settings.retrofit_models.NotificationGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppInfo {

    /**
     * Set to true by setSchools when fewer than two schools arrive; the shown code never sets it
     * back to false.
     */
    public static boolean IS_SINGLE_ORGANIZATION_APP = false;
    public static List<School> SCHOOLS = new ArrayList<>();
    public static List<String> LANGUAGES = new ArrayList<>();
    @Nullable
    public static SectionType CURRENT_SECTION_TYPE;
    @Nullable
    public static School CURRENT_SCHOOL;
    @Nullable
    public static Section CURRENT_SECTION;
    @Nullable
    public static Filter CURRENT_FILTER;
    @NonNull
    public static ArrayList<String> FRAGMENT_TITLES = new ArrayList<>();
    @Nullable
    public static ArrayList<NotificationGroup> NOTIFICATION_GROUPS;

    /**
     * One listener list per value; each setter walks its list in insertion order, and a listener
     * added twice is called twice.
     */
    private static List<OnItemUpdatedCallback<List<School>>> schoolsUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<School>> currentSchoolUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Section>> currentSectionUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Filter>> currentFilterUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<String>> currentFragmentTitleChangedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Boolean>> isFCMTokenSentToServerCallbacks = new ArrayList<>();

    /**
     * A null list is ignored entirely. Listeners hear about the list before a current school is
     * chosen, so at that moment CURRENT_SCHOOL may still be the previous one.
     */
    public static void setSchools(List<School> schools) {
        if (schools != null) {
            SCHOOLS = schools;

            for (OnItemUpdatedCallback<List<School>> listener : schoolsUpdatedCallbacks) {
                listener.onItemUpdated(SCHOOLS);
            }

            // Zero or one school counts as a single organization, e.g. a list of size 1 sets the
            // flag.
            if (SCHOOLS.size() < 2) {
                IS_SINGLE_ORGANIZATION_APP = true;
            }

            // A stored id of 0 or less means no saved default; a saved id that matches no school
            // falls through to the first-school choice below.
            int defaultSchoolId = SharedPreferencesManager.getInstance().getDefaultSchoolId();
            if (defaultSchoolId > 0) {
                for (School school : SCHOOLS) {
                    if (school.getId() == defaultSchoolId) {
                        // Passing false leaves the current section untouched while the school
                        // changes.
                        setCurrentSchool(school, false);
                        break;
                    }
                }
            }

            // An empty list leaves no current school to take.
            if (CURRENT_SCHOOL == null && !SCHOOLS.isEmpty()) {
                // A current school kept from an earlier call stays as it is, even when the new
                // list does not contain it, unless the saved default matched above.
                setCurrentSchool(SCHOOLS.get(0), false);
            }

        }
    }

    public static void subscribeToSchools(OnItemUpdatedCallback<List<School>> listener) {
        schoolsUpdatedCallbacks.add(listener);
        if (SCHOOLS != null) {
            listener.onItemUpdated(SCHOOLS);
        }
    }

    public static void unsubscribeFromSchools(OnItemUpdatedCallback<List<School>> listener) {
        schoolsUpdatedCallbacks.remove(listener);
    }

    /**
     * Same as passing true: the section is re-picked for the school.
     */
    public static void setCurrentSchool(School school) {
        setCurrentSchool(school, true);
    }

    /**
     * @param school
     * @param updateSection : whether the current section is also updated for the new school
     */
    public static void setCurrentSchool(School school, boolean updateSection) {
        // Only a school with a different id is stored and announced; passing the same school again
        // still runs the section step when updateSection is true.
        if (CURRENT_SCHOOL == null || school.getId() != CURRENT_SCHOOL.getId()) {

            CURRENT_SCHOOL = school;

            for (OnItemUpdatedCallback<School> listener : currentSchoolUpdatedCallbacks) {
                listener.onItemUpdated(CURRENT_SCHOOL);
            }
        }

        if(updateSection) {
            boolean sectionTypeMatch = false;

            // Keeps the user on the matching section of the new school: a section matches when its
            // icon maps to the current section type and its name equals the current name, so being
            // on "Events" lands on the new school's "Events" section of the same type.
            if (CURRENT_SECTION != null) {
                for (Section section : school.getCustom_sections()) {
                    if (CURRENT_SECTION_TYPE == SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH))
                            && CURRENT_SECTION.getName().contentEquals(section.getName())) {
                        sectionTypeMatch = true;
                        setCurrentSection(section);
                        break;
                    }
                }
            }

            if (!sectionTypeMatch) {
                // With no match, the new school's first custom section becomes current.
                setCurrentSection(CURRENT_SCHOOL.getCustom_sections().get(0));
            }

        }
    }

    public static void subscribeToCurrentSchool(OnItemUpdatedCallback<School> listener) {
        currentSchoolUpdatedCallbacks.add(listener);
        if (CURRENT_SCHOOL != null) {
            listener.onItemUpdated(CURRENT_SCHOOL);
        }
    }

    public static void unsubscribeFromCurrentSchool(OnItemUpdatedCallback<School> listener) {
        currentSchoolUpdatedCallbacks.remove(listener);
    }

    public static void setCurrentSection(@Nullable Section section) {
        // A null section clears the section, its type and the title stack, but notifies no section
        // or title listeners and leaves CURRENT_FILTER as it was.
        if (section == null) {
            CURRENT_SECTION = null;
            CURRENT_SECTION_TYPE = null;
            FRAGMENT_TITLES.clear();
            return;
        }

        // An equal id means no change: the title is not pushed again and listeners are not called.
        if (CURRENT_SECTION == null || CURRENT_SECTION.getId() != section.getId()) {

            // Uppercasing with Locale.ENGLISH keeps the icon-to-enum lookup independent of the
            // device language; valueOf throws IllegalArgumentException when no constant matches.
            CURRENT_SECTION_TYPE = SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH));
            CURRENT_SECTION = section;

            setFragmentTitle(CURRENT_SECTION.getName());
            // Picks the section's first filter, or null when the filter list is null or empty,
            // without notifying filter listeners; section listeners below already see the updated
            // CURRENT_FILTER.
            setCurrentFilter(CURRENT_SECTION.getSection_filters() != null ? !CURRENT_SECTION.getSection_filters().isEmpty()
                    ? CURRENT_SECTION.getSection_filters().get(0) : null : null, false);

            for (OnItemUpdatedCallback<Section> listener : currentSectionUpdatedCallbacks) {
                listener.onItemUpdated(CURRENT_SECTION);
            }
        }
    }

    public static void subscribeToCurrentSection(OnItemUpdatedCallback<Section> listener) {
        currentSectionUpdatedCallbacks.add(listener);
        if (CURRENT_SECTION != null) {
            listener.onItemUpdated(CURRENT_SECTION);
        }
    }

    public static void unsubscribeFromCurrentSection(OnItemUpdatedCallback<Section> listener) {
        currentSectionUpdatedCallbacks.remove(listener);
    }

    public static void setCurrentFilter(@Nullable Filter filter) {
        setCurrentFilter(filter, true);
    }

    /**
     * @param filter
     * @param notify : controls whether the filter listeners are called
     */
    public static void setCurrentFilter(@Nullable Filter filter, boolean notify) {
        // A null on either side always counts as a change, so setting null while already null
        // still notifies; only two non-null filters with equal ids are skipped.
        if (CURRENT_FILTER == null || filter == null || CURRENT_FILTER.getId() != filter.getId()) {

            CURRENT_FILTER = filter;

            if(notify) {
                for (OnItemUpdatedCallback<Filter> listener : currentFilterUpdatedCallbacks) {
                    listener.onItemUpdated(CURRENT_FILTER);
                }
            }
        }
    }

    public static void subscribeToCurrentFilter(OnItemUpdatedCallback<Filter> listener) {
        currentFilterUpdatedCallbacks.add(listener);
        // Unlike the other subscribe methods, this replays the value even when it is null.
        listener.onItemUpdated(CURRENT_FILTER);
    }

    public static void unsubscribeFromCurrentFilter(OnItemUpdatedCallback<Filter> listener) {
        currentFilterUpdatedCallbacks.remove(listener);
    }

    public static void setFragmentTitle(@NonNull String fragmentTitle) {
        FRAGMENT_TITLES.add(fragmentTitle);
        for (OnItemUpdatedCallback<String> listener : currentFragmentTitleChangedCallbacks) {
            listener.onItemUpdated(fragmentTitle);
        }
    }

    public static void popFragmentTitle() {
        FRAGMENT_TITLES.remove(FRAGMENT_TITLES.size() - 1);
        for (OnItemUpdatedCallback listener : currentFragmentTitleChangedCallbacks) {
            // After the removal, listeners get the new top title, which is the one pushed before
            // the removed one.
            listener.onItemUpdated(FRAGMENT_TITLES.get(FRAGMENT_TITLES.size() - 1));
        }
    }

    public static void subscribeToCurrentFragmentTitle(OnItemUpdatedCallback<String> listener) {
        currentFragmentTitleChangedCallbacks.add(listener);
        if (!FRAGMENT_TITLES.isEmpty()) {
            listener.onItemUpdated(FRAGMENT_TITLES.get(FRAGMENT_TITLES.size() - 1));
        }
    }

    public static void unsubscribeFromCurrentFragmentTitle(OnItemUpdatedCallback<String> listener) {
        currentFragmentTitleChangedCallbacks.remove(listener);
    }

    public static void notifyFCMTokenChanged() {
        // Sends false to each listener without changing the stored flag that
        // subscribeToIsFCMTokenSentToServer reads.
        for (OnItemUpdatedCallback<Boolean> listener : isFCMTokenSentToServerCallbacks) {
            listener.onItemUpdated(false);
        }
    }

    public static void subscribeToIsFCMTokenSentToServer(OnItemUpdatedCallback<Boolean> listener) {
        isFCMTokenSentToServerCallbacks.add(listener);
        // The first value comes from SharedPreferencesManager rather than from an in-memory field.
        listener.onItemUpdated(SharedPreferencesManager.getInstance().isFcmTokenSentToServer());
    }

    public static void unsubscribeFromIsFCMTokenSentToServer(OnItemUpdatedCallback<Boolean> listener) {
        isFCMTokenSentToServerCallbacks.remove(listener);
    }

    /**
     * One callback shape serves every value here; item may be null, e.g. for the current filter.
     */
    public interface OnItemUpdatedCallback<T> {
        void onItemUpdated(@Nullable T item);
    }

}
