/*
 * Holds the app's shared selection state in static fields and tells registered listeners when it
 * changes. That state is the school list, the current school, section and filter, a stack of
 * screen titles, and whether the push token reached the server. A new list from setSchools picks
 * the current school, first by the saved default id and then by taking the first entry.
 * setCurrentSchool can then pick a section, and setCurrentSection resets the filter and pushes the
 * section name as a title. Each subscribe method stores the listener and at once hands it the
 * current value when there is one, and always does so for the filter and the token flag.
 */
package com.branelor.anotherchoice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branelor.anotherchoice.enums.SectionType;
import com.branelor.anotherchoice.managers.SharedPreferencesManager;
import com.branelor.anotherchoice.models.Filter;
import com.branelor.anotherchoice.models.School;
import com.branelor.anotherchoice.models.Section;
import com.branelor.anotherchoice.settings.retrofit_models.NotificationGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppInfo {

    public static List<School> SCHOOLS = new ArrayList<>();
    public static School CURRENT_SCHOOL;
    public static Section CURRENT_SECTION;
    public static Filter CURRENT_FILTER;
    public static ArrayList<NotificationGroup> NOTIFICATION_GROUPS;
    public static List<String> LANGUAGES = new ArrayList<>();
    public static SectionType CURRENT_SECTION_TYPE;
    public static ArrayList<String> FRAGMENT_TITLES = new ArrayList<>();

    /**
     * Set to true only by setSchools, when fewer than two schools arrive; nothing here sets it
     * back to false.
     */
    public static boolean IS_SINGLE_ORGANIZATION_APP;

    // Listener notified when a tracked value changes
    public static interface OnItemUpdatedCallback<T> {
        void onItemUpdated(@Nullable T item);
    }

    /**
     * Listener lists are plain ArrayLists, so the same callback added twice is called twice, and
     * unsubscribe removes one occurrence, found by equals.
     */
    private static List<OnItemUpdatedCallback<List<School>>> schoolsUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<School>> currentSchoolUpdatedCallbacks   = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Section>> currentSectionUpdatedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Filter>> currentFilterUpdatedCallbacks   = new ArrayList<>();
    private static List<OnItemUpdatedCallback<String>> currentFragmentTitleChangedCallbacks = new ArrayList<>();
    private static List<OnItemUpdatedCallback<Boolean>> isFCMTokenSentToServerCallbacks = new ArrayList<>();

    public static void setSchools ( List<School> schools ) {
        // A null list is ignored entirely, so the previous list and current school stay as they
        // were.
        if ( schools == null ) return;
        SCHOOLS = schools;
        // Listeners get the new list before a current school is chosen, so at that moment
        // CURRENT_SCHOOL may still be the one from the previous list.
        for ( OnItemUpdatedCallback<List<School>> callback : schoolsUpdatedCallbacks ) {
            callback.onItemUpdated(SCHOOLS);
        }
        if(SCHOOLS.size() < 2) {
            AppInfo.IS_SINGLE_ORGANIZATION_APP = true;
        }
        // A saved id is used only when positive; the matching school becomes current without
        // choosing a section, so the current section is left untouched.
        int organizationId = SharedPreferencesManager.getInstance().getDefaultSchoolId();
        if(organizationId > 0) {
            for ( School school : SCHOOLS ) {
                if (school.getId() == organizationId) {
                    setCurrentSchool(school, false);
                    break;
                }
            }
        }
        // The first school is used only when nothing is current yet; an existing current school is
        // kept even if it is absent from the new list. An empty list leaves none current.
        if(AppInfo.CURRENT_SCHOOL == null && !SCHOOLS.isEmpty()) {
            setCurrentSchool ( SCHOOLS.get( 0 ), false);
        }
    }
    public static void subscribeToSchools ( OnItemUpdatedCallback<List<School>> callback ) {
        schoolsUpdatedCallbacks.add ( callback );
        if ( SCHOOLS != null ) {
            callback.onItemUpdated ( SCHOOLS );
        }
    }
    public static void unsubscribeFromSchools ( OnItemUpdatedCallback<List<School>> callback ) {
        schoolsUpdatedCallbacks.remove(callback);
    }

    public static void setCurrentSchool ( School school ) {
        setCurrentSchool(school, true);
    }

    public static void setCurrentSchool ( School school, boolean setDefaultSection ) {
        // A school whose id equals the current one is not stored and raises no callback. A null
        // school throws here.
        if ( CURRENT_SCHOOL == null || school.getId() != CURRENT_SCHOOL.getId() ) {
            CURRENT_SCHOOL = school;
            for ( OnItemUpdatedCallback<School> callback : currentSchoolUpdatedCallbacks ) {
                callback.onItemUpdated(CURRENT_SCHOOL);
            }
        }
        // First tries to keep the current section by finding one in the new school with the same
        // type, taken from its upper-cased icon, and the same name. Otherwise the first custom
        // section is used, so a school with no custom sections throws IndexOutOfBoundsException.
        // An icon that names no SectionType constant makes valueOf throw IllegalArgumentException.
        if(setDefaultSection) {
            boolean currentSectionFound = false;
            if(CURRENT_SECTION != null) {
                for (Section section : school.getCustom_sections()) {
                    if ((CURRENT_SECTION_TYPE == SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH)))
                            && CURRENT_SECTION.getName().contentEquals(section.getName())) {
                        setCurrentSection(section);
                        currentSectionFound = true;
                        break;
                    }
                }
            }

            if(!currentSectionFound) {
                setCurrentSection(CURRENT_SCHOOL.getCustom_sections().get(0));
            }
        }
    }
    public static void subscribeToCurrentSchool ( OnItemUpdatedCallback<School> callback ) {
        currentSchoolUpdatedCallbacks.add ( callback );
        if ( CURRENT_SCHOOL != null ) {
            callback.onItemUpdated ( CURRENT_SCHOOL );
        }
    }
    public static void unsubscribeFromCurrentSchool ( OnItemUpdatedCallback<School> callback ) {
        currentSchoolUpdatedCallbacks.remove ( callback );
    }

    public static void setCurrentSection ( @Nullable Section section ) {
        // Clearing also empties the whole title stack, yet neither section nor title listeners are
        // told.
        if(section == null) {
            CURRENT_SECTION = null;
            CURRENT_SECTION_TYPE = null;
            FRAGMENT_TITLES.clear();
            return;
        }
        // A section with the current id changes nothing, not even the title stack. Type, section,
        // title and filter are all updated before section listeners run, so they can read the new
        // values.
        if ( CURRENT_SECTION == null || section.getId() != CURRENT_SECTION.getId() ) {
            CURRENT_SECTION_TYPE = SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH));
            CURRENT_SECTION = section;
            setFragmentTitle(CURRENT_SECTION.getName());
            // The filter becomes the section's first filter, or null if it has none, with notify
            // false, so filter listeners are not told of this reset.
            setCurrentFilter(CURRENT_SECTION.getSection_filters() != null
                            && !CURRENT_SECTION.getSection_filters().isEmpty() ?
                            CURRENT_SECTION.getSection_filters().get(0): null, false
            );
            for ( OnItemUpdatedCallback<Section> callback : currentSectionUpdatedCallbacks ) {
                callback.onItemUpdated(CURRENT_SECTION);
            }
        }
    }

    public static void subscribeToCurrentSection ( OnItemUpdatedCallback<Section> callback ) {
        currentSectionUpdatedCallbacks.add ( callback );
        if ( CURRENT_SECTION != null ) {
            callback.onItemUpdated ( CURRENT_SECTION );
        }
    }
    public static void unsubscribeFromCurrentSection ( OnItemUpdatedCallback<Section> callback ) {
        currentSectionUpdatedCallbacks.remove(callback);
    }

    public static void setCurrentFilter ( @Nullable Filter filter ) {
        setCurrentFilter(filter, true);
    }

    public static void setCurrentFilter ( @Nullable Filter filter, boolean notify ) {
        // A null argument always overwrites and, with notify true, notifies even when the filter
        // was already null. A filter with the current id is ignored.
        if ( CURRENT_FILTER == null || filter == null || CURRENT_FILTER.getId() != filter.getId() ) {
            CURRENT_FILTER = filter;
            if(notify) {
                for ( OnItemUpdatedCallback<Filter> callback : currentFilterUpdatedCallbacks ) {
                    callback.onItemUpdated(CURRENT_FILTER);
                }
            }
        }
    }
    public static void subscribeToCurrentFilter ( OnItemUpdatedCallback<Filter> callback ) {
        currentFilterUpdatedCallbacks.add ( callback );
        // Unlike the other subscriptions, this one delivers the current value even when it is
        // null.
        callback.onItemUpdated ( CURRENT_FILTER );
    }

    public static void unsubscribeFromCurrentFilter ( OnItemUpdatedCallback<Filter> callback ) {
        currentFilterUpdatedCallbacks.remove ( callback );
    }

    public static void setFragmentTitle (@NonNull String title ) {
        // Titles form a stack; each push tells listeners the new top.
        FRAGMENT_TITLES.add(title);
        for ( OnItemUpdatedCallback<String> callback : currentFragmentTitleChangedCallbacks ) {
            callback.onItemUpdated(title);
        }
    }

    public static void popFragmentTitle() {
        // Removes the top and reports the title beneath it. An empty stack throws here, and
        // popping the last title throws on the read below if any listener is registered.
        FRAGMENT_TITLES.remove(FRAGMENT_TITLES.size() - 1);
        for ( OnItemUpdatedCallback callback : currentFragmentTitleChangedCallbacks ) {
            callback.onItemUpdated(FRAGMENT_TITLES.get(FRAGMENT_TITLES.size() - 1));
        }
    }

    public static void subscribeToCurrentFragmentTitle ( OnItemUpdatedCallback<String> callback ) {
        currentFragmentTitleChangedCallbacks.add ( callback );
        if ( !FRAGMENT_TITLES.isEmpty() ) {
            callback.onItemUpdated ( FRAGMENT_TITLES.get(FRAGMENT_TITLES.size() - 1) );
        }
    }

    public static void unsubscribeFromCurrentFragmentTitle ( OnItemUpdatedCallback<String> callback ) {
        currentFragmentTitleChangedCallbacks.remove(callback);
    }

    public static void notifyFCMTokenChanged () {
        // Reports false to every listener without touching the flag stored in
        // SharedPreferencesManager.
        for ( OnItemUpdatedCallback<Boolean> callback : isFCMTokenSentToServerCallbacks ) {
            callback.onItemUpdated(false);
        }
    }

    public static void subscribeToIsFCMTokenSentToServer ( OnItemUpdatedCallback<Boolean> callback ) {
        isFCMTokenSentToServerCallbacks.add ( callback );
        // The first value comes from the flag stored in SharedPreferencesManager, not from any
        // state in this class.
        callback.onItemUpdated(SharedPreferencesManager.getInstance().isFcmTokenSentToServer());
    }

    public static void unsubscribeFromIsFCMTokenSentToServer ( OnItemUpdatedCallback<Boolean> callback ) {
        isFCMTokenSentToServerCallbacks.remove ( callback );
    }
}
