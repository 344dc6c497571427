/*
 * Checks that the search, graph and influencer criteria classes convert into one another, and that
 * clone and escapingCriteria work on copies that share no lists with their source. It also checks
 * that sub-categories are looked up and removed by level. The search helper builds criteria with
 * mutable lists and with values holding query special characters, so copies can be changed and the
 * escaping can be seen.
 */
package com.renririx.library.dom.analytic.model.criteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renririx.library.dom.analytic.model.graph.Sentiment.SentimentType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class SearchCriteriaTest {

    private static SubCategoryCriteria sub(int level, String category) {
        SubCategoryCriteria sub = new SubCategoryCriteria();
        sub.setLevel(level);
        sub.setCategory(new ArrayList<>(Arrays.asList(category)));
        return sub;
    }

    private static SearchCriteria search() {
        SearchCriteria criteria = new SearchCriteria();
        // The colon, the spaces and the brackets each get escaped; see escapingWorksOnACopy.
        criteria.keywordPhrase = "a:b (c)";
        criteria.username = "user";
        criteria.source = new ArrayList<>(Arrays.asList("twitter", "x y"));
        criteria.sentiment = new ArrayList<>(Arrays.asList(SentimentType.Positive));
        criteria.category = new ArrayList<>(Arrays.asList("food"));
        criteria.subCategory = new ArrayList<>(Arrays.asList(sub(1, "p&q"), sub(2, "rice")));
        criteria.time = new SearchCriteria.Time();
        criteria.time.sinceDate = new Date(1000L);
        // A page other than the default shows which conversions keep the paging.
        criteria.paging.page = 2;
        return criteria;
    }

    @Test
    public void criteriaConvertIntoEachOtherWithoutSharingLists() {
        SearchCriteria search = search();

        GraphCriteria graph = search.toGraphCriteria();
        assertEquals("a:b (c)", graph.keywordPhrase);
        assertEquals(new Date(1000L), graph.graphTime.sinceDate);
        assertEquals(Arrays.asList(SentimentType.Positive), graph.sentiment);

        // The clone's lists are changed, yet neither the graph's own list nor the search's
        // sub-category list follows, which proves that both the graph conversion and clone copy
        // the lists.
        GraphCriteria graphCopy = graph.clone();
        graphCopy.category.add("drink");
        graphCopy.subCategory.get(0).getCategory().add("r");
        assertEquals(Arrays.asList("food"), graph.category);
        assertEquals(Arrays.asList("p&q"), search.subCategory.get(0).getCategory());

        // Converting back from graph criteria keeps the username, but the page comes back as 1,
        // not 2. The influencer route below keeps page 2.
        SearchCriteria back = graph.toSearchCriteria();
        assertEquals("user", back.username);
        assertEquals(1, (int) back.paging.page);

        InfluencerSearchCriteria influencerSearch = search.toInfluencerSearchCriteria("u1");
        assertEquals("u1", influencerSearch.clone().userId);
        SearchCriteria fromInfluencer = influencerSearch.toSearchCriteria();
        assertEquals(2, (int) fromInfluencer.paging.page);
        assertEquals(Arrays.asList("twitter", "x y"), fromInfluencer.source);

        InfluencerCriteria influencer = search.toInfluencerCriteria();
        assertEquals(new Date(1000L), influencer.time.sinceDate);
        // getSubCategoryByLevel returns the category list of the sub-category that has that level.
        assertEquals(Arrays.asList("rice"), influencer.getSubCategoryByLevel(2));

        SearchCriteria searchCopy = search.clone();
        searchCopy.paging.page = 5;
        assertEquals(2, (int) search.paging.page);
    }

    @Test
    public void escapingWorksOnACopy() {
        SearchCriteria search = search();
        SearchCriteria escaped = search.escapingCriteria();
        // Each special character gets a backslash before it, so a:b (c) becomes a\:b\ \(c\).
        assertEquals("a\\:b\\ \\(c\\)", escaped.keywordPhrase);
        assertEquals(Arrays.asList("twitter", "x\\ y"), escaped.source);
        assertEquals(Arrays.asList("p\\&q"), escaped.subCategory.get(0).getCategory());
        // The originals stay unescaped, so escaping changed only the copy.
        assertEquals(Arrays.asList("twitter", "x y"), search.source);
        assertEquals(Arrays.asList("p&q"), search.subCategory.get(0).getCategory());

        GraphCriteria graph = search.toGraphCriteria();
        graph.prTopic = Arrays.asList("a/b");
        GraphCriteria escapedGraph = graph.escapingCriteria();
        assertEquals(Arrays.asList("a\\/b"), escapedGraph.prTopic);
        assertEquals(Arrays.asList("p\\&q"), escapedGraph.subCategory.get(0).getCategory());
        assertEquals(Arrays.asList("p&q"), graph.subCategory.get(0).getCategory());

        InfluencerSearchCriteria influencer = search.toInfluencerSearchCriteria("id:1");
        // For influencer criteria the user id is escaped as well, again only on the copy.
        assertEquals("id\\:1", influencer.escapingCriteria().userId);
        assertEquals("id:1", influencer.userId);
    }

    @Test
    public void subCategoriesAreFoundAndRemovedByLevel() {
        SearchCriteria search = search();
        GraphCriteria graph = search.toGraphCriteria();
        InfluencerSearchCriteria influencer = search.toInfluencerSearchCriteria();
        // Level 0 maps to the plain category list rather than to any sub-category.
        assertEquals(Arrays.asList("food"), search.getSubCategoryByLevel(0));
        assertEquals(Arrays.asList("rice"), graph.getSubCategoryByLevel(2));
        // A level with no sub-category gives null.
        assertNull(influencer.getSubCategoryByLevel(3));

        search.removeSubCategoryByLevel(1);
        graph.removeSubCategoryByLevel(2);
        influencer.removeSubCategoryByLevel(3);
        assertNull(search.getSubCategoryByLevel(1));
        assertEquals(Arrays.asList("rice"), search.getSubCategoryByLevel(2));
        assertNull(graph.getSubCategoryByLevel(2));
        // Removing a level that is absent leaves both sub-categories in place.
        assertEquals(2, influencer.subCategory.size());
    }
}
