/*
 * Drives the available projects list opened from the home card: paging on scroll, text search with
 * its no-match message, and the state, city and region filter whose picks must reach the request.
 * openList, rows and clickRow are public static so other tests can start from this list.
 */
package com.galtevio.builderAvailableProjects;

import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.galtevio.AppTest;
import com.galtevio.homepage.HomePage;
import com.galtevio.myapplication.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AvailableProjectsTest extends AppTest {
    /** The available projects screen, opened from the home card, once its first page is shown. */
    public static AvailableProjectsHomePage openList() {
        HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();
        home.findViewById(R.id.home_page_verified_home_parent).performClick();
        AvailableProjectsHomePage list = follow(home, AvailableProjectsHomePage.class);
        // A non-zero count shows that the first page has been bound.
        waitUntil("first page", () -> rows(list).getCount() > 0);
        return list;
    }

    public static ListView rows(AvailableProjectsHomePage list) {
        return list.findViewById(R.id.avl_prj_list_view);
    }

    public static void clickRow(ListView list, int position) {
        // The row view is built fresh and passed with its position as the id, the way ListView
        // reports a real tap to its click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void listPagesOnScrollAndSearches() {
        AvailableProjectsHomePage list = openList();
        ListView rows = rows(list);
        // The first page holds three projects; the scroll below must bring the count to five.
        assertEquals(3, rows.getCount());
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("Greenwood Residency\nGaltevio Homes\nWhitefield, Bengaluru"));
        AbsListView.OnScrollListener scroll = shadowOf(rows).getOnScrollListener();
        // A state change comes first, then onScroll with the last row in view (first 0, 3 visible,
        // 3 total), the end-of-list case that loads the next page.
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(rows, 0, 3, 3);
        waitUntil("next page", () -> rows.getCount() == 5);

        EditText search = list.findViewById(R.id.vh_search_by_input_edt);
        // Typing alone starts the search; no submit is pressed.
        search.setText("MYSURU");
        waitUntil("search", () -> rows.getCount() == 1);
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).startsWith("Palm Grove Villas"));
        search.setText("skyscraper");
        // With no match, the list is hidden rather than emptied, and the message quotes the typed
        // text.
        waitUntil("no match", () -> rows.getVisibility() == View.GONE);
        assertEquals("No projects match \"skyscraper\".\n", texts(list.findViewById(R.id.faq_tv_noresultfound)));
    }

    @Test
    public void filtersByStateCityAndRegion() {
        AvailableProjectsHomePage list = openList();
        list.findViewById(R.id.vh_search_view_close).performClick();
        list.findViewById(R.id.img_search_filter_menu).performClick();
        waitUntil("search and filter panel", () -> list.findViewById(R.id.vh_filter_location) != null);
        list.findViewById(R.id.vh_filter_location).performClick();
        // Picking state 0 of three loads its two cities, and city 0 then loads four region rows.
        waitUntil("states", () -> ((ListView) list.findViewById(R.id.vh_filter_states_lv)).getCount() == 3);
        clickRow(list.findViewById(R.id.vh_filter_states_lv), 0);
        ListView cities = list.findViewById(R.id.vh_filter_cities_lv);
        waitUntil("cities", () -> cities.getAdapter() != null && cities.getCount() == 2);
        clickRow(cities, 0);
        ListView regions = list.findViewById(R.id.vh_filter_region_lv);
        waitUntil("regions", () -> regions.getAdapter() != null && regions.getCount() == 4);
        ((CheckBox) regions.getAdapter().getView(1, null, regions).findViewById(R.id.vh_row_filter_by_loc_ckbx)).setChecked(true);
        list.findViewById(R.id.vh_filter_apply_btn).performClick();
        waitUntil("filtered list", () -> rows(list).getCount() == 1);
        assertTrue(texts(rows(list).getAdapter().getView(0, null, rows(list))).startsWith("Greenwood Residency"));
        // The backend log must show one available_projects request carrying the picked state, city
        // and region ids together.
        assertTrue(backend.log.stream().anyMatch(l -> l.contains("available_projects/?") && l.contains("state=1") && l.contains("city=11") && l.contains("region=111")));
    }
}
