/*
 * Drives the static AppInfo state through its setters and subscriptions, using two schools that
 * Gson parses from SCHOOLS_JSON. All listeners append to the one list told, so a test reads the
 * exact order of notifications. Tests clear it after subscribing when the report made at
 * subscription is not under test. setUp resets every static field before each test and tearDown
 * removes each listener, since that state outlives a test.
 */
package com.branelor.alexander;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.branelor.alexander.enums.SectionType;
import com.branelor.alexander.models.Filter;
import com.branelor.alexander.models.School;
import com.branelor.alexander.models.Section;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks AppInfo on schools read from JSON as the server would send them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    /**
     * School 1 has News with filters 111 and 112, and Events without a section_filters key. School
     * 2 has Web with an empty filter array, and Events, whose name and kind both schools share.
     */
    private static final String SCHOOLS_JSON = "["
            + "{\"id\":1,\"custom_sections\":["
            + "{\"id\":11,\"name\":\"News\",\"icon\":\"news\",\"section_filters\":[{\"id\":111},{\"id\":112}]},"
            + "{\"id\":12,\"name\":\"Events\",\"icon\":\"events\"}]},"
            + "{\"id\":2,\"custom_sections\":["
            + "{\"id\":21,\"name\":\"Web\",\"icon\":\"web\",\"section_filters\":[]},"
            + "{\"id\":22,\"name\":\"Events\",\"icon\":\"events\"}]}]";

    /**
     * Shared by every listener, so its order is the notification order.
     */
    private final List<Object> told = new ArrayList<>();
    /**
     * Each method reference is made once per test object, so tearDown unsubscribes the very
     * instance that was subscribed.
     */
    private final AppInfo.OnItemUpdatedCallback<List<School>> schoolsListener = told::add;
    private final AppInfo.OnItemUpdatedCallback<School> schoolListener = told::add;
    private final AppInfo.OnItemUpdatedCallback<Section> sectionListener = told::add;
    private final AppInfo.OnItemUpdatedCallback<Filter> filterListener = told::add;
    private final AppInfo.OnItemUpdatedCallback<String> titleListener = told::add;
    private final AppInfo.OnItemUpdatedCallback<Boolean> tokenListener = told::add;

    private List<School> schools;

    @Before
    public void setUp() {
        // The app's start hands its context to SharedPreferencesManager.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Every static AppInfo field is reset so earlier tests cannot leak values into this one.
        AppInfo.IS_SINGLE_ORGANIZATION_APP = false;
        AppInfo.SCHOOLS = new ArrayList<>();
        AppInfo.CURRENT_SCHOOL = null;
        AppInfo.CURRENT_SECTION = null;
        AppInfo.CURRENT_SECTION_TYPE = null;
        AppInfo.CURRENT_FILTER = null;
        AppInfo.FRAGMENT_TITLES.clear();
        // The anonymous TypeToken subclass keeps the List<School> element type that a plain class
        // literal would lose.
        schools = new Gson().fromJson(SCHOOLS_JSON, new TypeToken<List<School>>() { }.getType());
    }

    @After
    public void tearDown() {
        AppInfo.unsubscribeFromSchools(schoolsListener);
        AppInfo.unsubscribeFromCurrentSchool(schoolListener);
        AppInfo.unsubscribeFromCurrentSection(sectionListener);
        AppInfo.unsubscribeFromCurrentFilter(filterListener);
        AppInfo.unsubscribeFromCurrentFragmentTitle(titleListener);
        AppInfo.unsubscribeFromIsFCMTokenSentToServer(tokenListener);
    }

    /**
     * Opens the same file the manager reads; commit writes at once, so the next AppInfo call sees
     * the value.
     */
    private static SharedPreferences.Editor preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit();
    }

    @Test
    public void schoolListTellsSubscribersAndTakesTheFirstSchoolWithoutADefault() {
        AppInfo.subscribeToSchools(schoolsListener);
        // Drops what subscribing reported, so only the setSchools notification is counted.
        told.clear();

        AppInfo.setSchools(schools);

        assertEquals(Collections.singletonList(schools), told);
        // With no stored default, the first school, id 1, is expected to be current.
        assertEquals(1, AppInfo.CURRENT_SCHOOL.getId());
        assertFalse(AppInfo.IS_SINGLE_ORGANIZATION_APP);
    }

    @Test
    public void schoolListTakesTheStoredDefaultSchool() {
        // Stored before setSchools, so the lookup finds id 2.
        preferences().putInt("default_school_id", 2).commit();

        AppInfo.setSchools(schools);

        assertEquals(2, AppInfo.CURRENT_SCHOOL.getId());
    }

    @Test
    public void fewerThanTwoSchoolsMakeASingleOrganizationApp() {
        // A view holding school 1 alone; with both schools the flag stayed false.
        AppInfo.setSchools(schools.subList(0, 1));

        assertTrue(AppInfo.IS_SINGLE_ORGANIZATION_APP);
    }

    @Test
    public void emptySchoolListLeavesNoCurrentSchool() {
        AppInfo.setSchools(new ArrayList<>());

        assertNull(AppInfo.CURRENT_SCHOOL);
    }

    @Test
    public void schoolSwitchKeepsASectionOfTheSameKindAndNameElseTakesTheFirst() {
        AppInfo.setSchools(schools);
        AppInfo.setCurrentSchool(schools.get(0));
        // Choosing school 1 is expected to pick its first section, News, id 11.
        assertEquals(11, AppInfo.CURRENT_SECTION.getId());
        AppInfo.subscribeToCurrentSchool(schoolListener);
        told.clear();

        AppInfo.setCurrentSchool(schools.get(1));

        assertEquals(Collections.singletonList(schools.get(1)), told);
        // School 2 has no News section, so its first section, Web with id 21, is expected.
        assertEquals(21, AppInfo.CURRENT_SECTION.getId());

        // Events, id 22, is chosen so that switching back can find school 1's section of the same
        // kind and name, Events with id 12.
        AppInfo.setCurrentSection(schools.get(1).getCustom_sections().get(1));
        AppInfo.setCurrentSchool(schools.get(0));

        assertEquals(12, AppInfo.CURRENT_SECTION.getId());
        assertEquals(SectionType.EVENTS, AppInfo.CURRENT_SECTION_TYPE);
    }

    @Test
    public void sectionSwitchSetsKindTitleAndFirstFilterWithoutTellingFilterSubscribers() {
        Section news = schools.get(0).getCustom_sections().get(0);
        // Subscribed so the final check can show the filter listener heard nothing from the
        // section switch.
        AppInfo.subscribeToCurrentFilter(filterListener);
        AppInfo.subscribeToCurrentSection(sectionListener);
        told.clear();

        AppInfo.setCurrentSection(news);

        assertEquals(SectionType.NEWS, AppInfo.CURRENT_SECTION_TYPE);
        assertEquals(Collections.singletonList("News"), AppInfo.FRAGMENT_TITLES);
        // The first of News' filters, 111 and 112, is expected to be current.
        assertEquals(111, AppInfo.CURRENT_FILTER.getId());
        assertEquals(Collections.singletonList(news), told);

        AppInfo.setCurrentSection(schools.get(0).getCustom_sections().get(1));

        // Events has no section_filters key, so its null list leaves no current filter.
        assertNull(AppInfo.CURRENT_FILTER);
    }

    @Test
    public void nullSectionClearsSectionKindAndTitles() {
        AppInfo.setCurrentSection(schools.get(0).getCustom_sections().get(0));

        AppInfo.setCurrentSection(null);

        assertNull(AppInfo.CURRENT_SECTION);
        assertNull(AppInfo.CURRENT_SECTION_TYPE);
        assertTrue(AppInfo.FRAGMENT_TITLES.isEmpty());
    }

    @Test
    public void filterSubscribersGetTheCurrentFilterAtOnceEvenNoneAndEachSwitch() {
        Filter filter = schools.get(0).getCustom_sections().get(0).getSection_filters().get(1);

        AppInfo.subscribeToCurrentFilter(filterListener);
        AppInfo.setCurrentFilter(filter);

        // The null comes from subscribing while no filter is current, then the filter itself comes
        // from the switch.
        assertEquals(Arrays.asList(null, filter), told);
    }

    @Test
    public void titleSubscribersGetTheTitleOnTop() {
        // Set before subscribing, so it is already on top when the listener joins.
        AppInfo.setFragmentTitle("News");
        AppInfo.subscribeToCurrentFragmentTitle(titleListener);
        AppInfo.setFragmentTitle("Article");
        AppInfo.popFragmentTitle();

        // Reported on subscribe, again on the push, and once more when the pop brings the first
        // title back.
        assertEquals(Arrays.asList("News", "Article", "News"), told);
    }

    @Test
    public void tokenSubscribersGetTheStoredFlagThenFalseOnATokenChange() {
        preferences().putBoolean("is_fcm_token_sent_to_server", true).commit();

        AppInfo.subscribeToIsFCMTokenSentToServer(tokenListener);
        AppInfo.notifyFCMTokenChanged();

        // True from the stored flag at subscription, then false after the token change.
        assertEquals(Arrays.asList(true, false), told);
    }

}
