/*
 * Holds the app's current school, section, filter and screen titles as static state, and pushes
 * each change to subscribed callbacks. A new school list flows downward: setSchools picks a
 * current school, setCurrentSchool can then pick a section within it, and setCurrentSection resets
 * the filter to the section's first one and pushes the section name as a title. Each kind of value
 * keeps its own listener list. Subscribing adds the callback and usually sends it the current
 * value at once.
 */
package com.branelor.augressims;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.branelor.augressims.enums.SectionType;
import com.branelor.augressims.managers.SharedPreferencesManager;
import com.branelor.augressims.models.Filter;
import com.branelor.augressims.models.School;
import com.branelor.augressims.models.Section;
import com.branelor.augressims.settings.retrofit_models.NotificationGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data for the school, section etc, the user is on.
 */

public class AppInfo {
  /**
   * Set to true once a list of fewer than two schools arrives; nothing in this class sets it back
   * to false.
   */
  public static boolean IS_SINGLE_ORGANIZATION_APP = false;

  public static List<School> SCHOOLS = new ArrayList<>();
  public static School CURRENT_SCHOOL;
  public static Section CURRENT_SECTION;
  public static SectionType CURRENT_SECTION_TYPE;
  public static Filter CURRENT_FILTER;
  public static ArrayList<NotificationGroup> NOTIFICATION_GROUPS;
  public static List<String> LANGUAGES = new ArrayList<>();
  /**
   * Stack of screen titles whose last entry is the title shown; setFragmentTitle pushes onto it
   * and popFragmentTitle removes from it.
   */
  public static ArrayList<String> FRAGMENT_TITLES = new ArrayList<>();

  //==============================================================================================

  public static void setSchools(List<School> schools) {
    // A null list is ignored, which keeps the previous schools and current school.
    if (schools != null) {

      SCHOOLS = schools;
      // Listeners hear the new list before a current school is chosen from it, so CURRENT_SCHOOL
      // may not belong to the list yet when they run.
      for (OnItemUpdatedCallback<List<School>> callback : schoolsUpdatedCallbacks) {
        callback.onItemUpdated(SCHOOLS);
      }

      // Example: a list of one school, or an empty list, marks the app as single-organization.
      if (SCHOOLS.size() < 2) IS_SINGLE_ORGANIZATION_APP = true;

      // A stored default id above zero takes priority over list order; if no school has that id,
      // the loop picks nothing.
      int defaultSchoolId = SharedPreferencesManager.getInstance().getDefaultSchoolId();
      if (defaultSchoolId > 0) {
        for (School school : SCHOOLS) {
          if (school.getId() == defaultSchoolId) {
            // Passing false skips section selection, so the current section stays as it was.
            AppInfo.setCurrentSchool(school, false);
            break;
          }
        }
      }

      // The first school is used only when no current school is set yet. A current school kept
      // from an earlier call stays even if the new list lacks it. An empty list leaves none.
      if (CURRENT_SCHOOL == null && !SCHOOLS.isEmpty()) {
        AppInfo.setCurrentSchool(SCHOOLS.get(0), false);
      }
    }
  }

  public static void subscribeToSchools(OnItemUpdatedCallback<List<School>> callback) {
    schoolsUpdatedCallbacks.add(callback);
    if (SCHOOLS != null) {
      callback.onItemUpdated(SCHOOLS);
    }
  }

  public static void unsubscribeFromSchools(OnItemUpdatedCallback<List<School>> callback) {
    schoolsUpdatedCallbacks.remove(callback);
  }

  private static List<OnItemUpdatedCallback<List<School>>> schoolsUpdatedCallbacks = new ArrayList<>();

  //==============================================================================================

  public static void setCurrentSchool(School school) {
    setCurrentSchool(school, true);
  }

  public static void setCurrentSchool(School school, boolean shouldCheckCurrentSection) {
    // Listeners are told only when the id changes, so setting id 7 over id 7 notifies nobody and
    // keeps the old object; school must not be null.
    if (CURRENT_SCHOOL == null || school.getId() != CURRENT_SCHOOL.getId()) {

      CURRENT_SCHOOL = school;
      for (OnItemUpdatedCallback<School> callback : currentSchoolUpdatedCallbacks) {
        callback.onItemUpdated(CURRENT_SCHOOL);
      }

    }

    // The section check runs even when the school itself didn't change.
    if(shouldCheckCurrentSection) {
      boolean isCurrentSectionInList = false;
      if (CURRENT_SECTION != null) {
        // A section counts as the same when both its type, taken from its icon name, and its name
        // match; ids aren't compared, so a same-named section of the new school replaces the old
        // one.
        for (Section section : school.getCustom_sections()) {
          if ((CURRENT_SECTION_TYPE == SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH)))
              && CURRENT_SECTION.getName().contentEquals(section.getName())) {
            isCurrentSectionInList = true;
            AppInfo.setCurrentSection(section);
            break;
          }
        }
      }
      if (!isCurrentSectionInList) {
        // Falls back to the school's first section, so the school needs at least one custom
        // section or get(0) throws.
        AppInfo.setCurrentSection(CURRENT_SCHOOL.getCustom_sections().get(0));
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

  private static List<OnItemUpdatedCallback<School>> currentSchoolUpdatedCallbacks = new ArrayList<>();

  //==============================================================================================

  public static void setCurrentSection(@Nullable Section section) {
    // Null clears the section, its type and the whole title stack, and notifies no listener.
    if (section == null) {
      CURRENT_SECTION = null;
      CURRENT_SECTION_TYPE = null;
      AppInfo.FRAGMENT_TITLES.clear();
      return;
    }
    // A section with the same id counts as no change, so type, title, filter and listeners are all
    // left alone.
    if (CURRENT_SECTION == null ||
        CURRENT_SECTION.getId() != section.getId()) {
      // The icon name, upper-cased with the English locale, must name a SectionType constant, or
      // valueOf throws before CURRENT_SECTION changes.
      CURRENT_SECTION_TYPE = SectionType.valueOf(section.getIcon().toUpperCase(Locale.ENGLISH));
      CURRENT_SECTION = section;
      // The section name is pushed on top of earlier titles rather than replacing them.
      setFragmentTitle(CURRENT_SECTION.getName());
      // Filter resets to the section's first filter, or null if none, with shouldUpdate false so
      // filter listeners stay silent; section listeners are told next.
      setCurrentFilter((CURRENT_SECTION.getSection_filters() != null && !CURRENT_SECTION.getSection_filters().isEmpty()) ? CURRENT_SECTION.getSection_filters().get(0) : null,
              false);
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

  private static List<OnItemUpdatedCallback<Section>> currentSectionUpdatedCallbacks = new ArrayList<>();

  //==============================================================================================

  public static void setCurrentFilter(@Nullable Filter filter) {
    setCurrentFilter(filter, true);
  }

  public static void setCurrentFilter(@Nullable Filter filter, boolean shouldUpdate) {
    // A change happens when either side is null or the ids differ, so passing null always clears
    // and, with shouldUpdate, notifies even if the filter was already null.
    if (CURRENT_FILTER == null ||
        filter == null ||
        CURRENT_FILTER.getId() != filter.getId()) {
      CURRENT_FILTER = filter;

      if (shouldUpdate) {
        for (OnItemUpdatedCallback<Filter> callback : currentFilterUpdatedCallbacks) {
          callback.onItemUpdated(CURRENT_FILTER);
        }
      }
    }
  }

  public static void subscribeToCurrentFilter(OnItemUpdatedCallback<Filter> callback) {
    currentFilterUpdatedCallbacks.add(callback);
    // Unlike the other subscribe methods, this one sends the current value even when it is null.
    callback.onItemUpdated(CURRENT_FILTER);
  }

  public static void unsubscribeFromCurrentFilter(OnItemUpdatedCallback<Filter> callback) {
    currentFilterUpdatedCallbacks.remove(callback);
  }

  private static List<OnItemUpdatedCallback<Filter>> currentFilterUpdatedCallbacks = new ArrayList<>();

  //==============================================================================================

  public static void setFragmentTitle(@NonNull String fragmentTitle) {
    FRAGMENT_TITLES.add(fragmentTitle);
    for (OnItemUpdatedCallback<String> callback : currentFragmentTitleChangedCallbacks) {
      callback.onItemUpdated(fragmentTitle);
    }
  }

  /**
   * When listeners are subscribed, a title must remain below the popped one, since the new top is
   * read with get(size - 1).
   */
  public static void popFragmentTitle() {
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

  private static List<OnItemUpdatedCallback<String>> currentFragmentTitleChangedCallbacks = new ArrayList<>();

  //==============================================================================================

  public static void notifyFCMTokenChanged() {
    // Tells each listener the token is not yet sent; the stored flag is neither read nor changed
    // here.
    for (OnItemUpdatedCallback<Boolean> callback : isFCMTokenSentToServerCallbacks) {
      callback.onItemUpdated(false);
    }
  }

  public static void subscribeToIsFCMTokenSentToServer(OnItemUpdatedCallback<Boolean> callback) {
    isFCMTokenSentToServerCallbacks.add(callback);
    // The first value comes from SharedPreferences, while in this class later values come only
    // from notifyFCMTokenChanged.
    callback.onItemUpdated(SharedPreferencesManager.getInstance().isFcmTokenSentToServer());
  }

  public static void unsubscribeFromIsFCMTokenSentToServer(OnItemUpdatedCallback<Boolean> callback) {
    isFCMTokenSentToServerCallbacks.remove(callback);
  }

  private static List<OnItemUpdatedCallback<Boolean>> isFCMTokenSentToServerCallbacks = new ArrayList<>();

  //==============================================================================================

  public interface OnItemUpdatedCallback<T> {
    /**
     * Item may be null, for example when the filter has been cleared.
     */
    void onItemUpdated(@Nullable T item);
  }

}
