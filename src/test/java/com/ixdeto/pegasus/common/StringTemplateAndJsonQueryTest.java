/*
 * Tests two helpers. StringTemplateParser fills named placeholders from a map and positional ones
 * from an array. The JSON-driven Elasticsearch builders turn a JSON string into a query or a
 * search request. Each builder test renders to a string and parses it back with fastjson to check
 * single fields, so key order never matters.
 */
package com.ixdeto.pegasus.common;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.common.elasticsearch.query.JSONQueryBuilder;
import com.ixdeto.pegasus.common.elasticsearch.search.JSONSearchRequestBuilder;
import com.ixdeto.pegasus.common.stringtemplate.RenderContext;
import com.ixdeto.pegasus.common.stringtemplate.StringTemplateParser;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Collections;

import org.elasticsearch.client.Client;
import org.junit.Test;

public class StringTemplateAndJsonQueryTest {

    @Test
    public void rendersNamedAndPositionalVariables() {
        // {name} is read from the map; {0} and {1} are read from the array by position.
        StringTemplateParser parser = new StringTemplateParser("Dear {name}, order {0} ships {1}.");
        RenderContext context = new RenderContext(new Object[] {"SO-1", "today"},
                Collections.<String, Object>singletonMap("name", "Ann"));
        assertEquals("Dear Ann, order SO-1 ships today.", parser.render(context));
    }

    @Test
    public void missingValuesRenderEmptyAndAnUnclosedBraceStaysText() {
        StringTemplateParser parser = new StringTemplateParser("{name}|{3}|{0}|{open");
        // With only one positional value, {3} is out of range and {name} has no map, so both
        // render empty. {0} gives x, and the unclosed {open is kept as written.
        assertEquals("||x|{open", parser.render(new RenderContext(new Object[] {"x"}, null)));
        // With no values at all, even {0} renders empty, which leaves three bars before {open.
        assertEquals("|||{open", parser.render(new RenderContext(null)));
    }

    @Test
    public void buildsABoolQueryFromJson() {
        JSONQueryBuilder query = new JSONQueryBuilder()
                .jsonString("{\"must\":[{\"term\":{\"code\":\"A1\"}},{\"range\":{\"price\":{\"lt\":99.5}}}]}").boost(2f);
        // The boost set by boost(2f) ends up inside the bool object, beside must.
        JSONObject bool = JSONObject.parseObject(query.toString()).getJSONObject("bool");
        assertEquals("A1", bool.getJSONArray("must").getJSONObject(0).getJSONObject("term").getString("code"));
        // fastjson parses 99.5 as a BigDecimal by default, so it is compared with a BigDecimal
        // rather than a double.
        assertEquals(new BigDecimal("99.5"), bool.getJSONArray("must").getJSONObject(1).getJSONObject("range").getJSONObject("price").get("lt"));
        assertEquals(2f, bool.getFloatValue("boost"), 0f);
    }

    @Test
    public void buildsASearchRequestWithQuerySortsAndPage() {
        // No Elasticsearch 1.x server runs here; building the request only asks the client for its
        // thread pool.
        Client client = (Client) Proxy.newProxyInstance(Client.class.getClassLoader(),
                new Class<?>[] {Client.class}, (proxy, method, args) -> null);
        // The proxy answers every client call with null, so building the request source must not
        // depend on any result from the client.
        JSONSearchRequestBuilder request = new JSONSearchRequestBuilder(client);
        request.setJSONString("{\"query\":{\"match_all\":{}},"
                + "\"sort\":[{\"price\":\"DESC\",\"id\":\"\"},{\"stock\":{\"order\":\"desc\",\"missing\":\"_last\"}}]}");
        request.setCurrentPage(3);
        request.setSize(20);

        JSONObject source = JSONObject.parseObject(request.toString());
        // Page 3 at size 20 starts at (3 − 1) × 20 = 40, so currentPage counts from 1.
        assertEquals(40, source.getIntValue("from"));
        assertEquals(20, source.getIntValue("size"));
        assertEquals(new JSONObject(), source.getJSONObject("query").getJSONObject("match_all"));
        JSONArray sort = source.getJSONArray("sort");
        // The first sort object holds two keys, and each becomes its own entry; "DESC" comes out
        // lowercased as desc.
        assertEquals("desc", sort.getJSONObject(0).getJSONObject("price").getString("order"));
        // The empty order string given for id comes out as asc.
        assertEquals("asc", sort.getJSONObject(1).getJSONObject("id").getString("order"));
        // The object-form stock sort keeps its missing setting and becomes the third entry, after
        // the two entries split from the first object.
        assertEquals("_last", sort.getJSONObject(2).getJSONObject("stock").getString("missing"));
    }
}
