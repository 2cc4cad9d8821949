/*
 * Orders candidate addresses by great-circle distance from an origin address. Each address is
 * first geocoded by an HTTP GET to the configured service, which sets lng and lat on the object
 * itself. The haversine formula then gives each candidate's distance in metres, stored on the
 * candidate. A stable sort puts the nearest first and the candidates without a distance last. A
 * call makes one request for the origin and one per candidate, each with a new HTTP client.
 */
package com.ixdeto.pegasus.service.operation.util;

import com.alibaba.fastjson.JSON;
import com.ixdeto.pegasus.service.operation.vo.BDGeocoderVO;
import com.ixdeto.pegasus.service.operation.vo.GeocoderAddressInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Geocodes addresses through the map service at the setting geocoder.url (Baidu's geocoder
 * answer: status, result.location.lng/lat) and sorts candidates by their distance.
 */
public class GeocoderUtil {

    /**
     * This is the mean Earth radius, so distances come out in metres.
     */
    private static final double EARTH_RADIUS_METERS = 6371000d;

    /**
     * The candidates ordered by straight-line distance from the origin, nearest first. Candidates
     * that cannot be geocoded go last; when the origin cannot be geocoded the order is kept.
     */
    public static List<GeocoderAddressInfo> computeDistanceThenSort(GeocoderAddressInfo origin, List<GeocoderAddressInfo> candidates) {
        // The input list is copied, so its order is left alone. The candidate objects themselves
        // are shared and get their coordinates and distance set.
        List<GeocoderAddressInfo> sorted = new ArrayList<>(candidates);
        if (!locate(origin)) {
            return sorted;
        }
        for (GeocoderAddressInfo candidate : sorted) {
            // When a candidate cannot be located no distance is set, so any distance left from an
            // earlier call stays on it.
            if (locate(candidate)) {
                candidate.setDistance(distance(origin, candidate));
            }
        }
        // List.sort is stable, so equal or missing distances keep their input order. Example:
        // distances 5000, null, 1200 sort to 1200, 5000, null.
        sorted.sort(Comparator.comparing(GeocoderAddressInfo::getDistance, Comparator.nullsLast(Comparator.naturalOrder())));
        return sorted;
    }

    private static boolean locate(GeocoderAddressInfo info) {
        if (info.getAddress() == null) {
            return false;
        }
        // The address is URL-encoded as UTF-8, so spaces and non-ASCII text survive in the query
        // string. The base URL is read from the settings on every call.
        String url = PropertyConfigurer.getProperty("geocoder.url") + "?output=json&address="
                + URLEncoder.encode(info.getAddress(), StandardCharsets.UTF_8);
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            BDGeocoderVO vo = JSON.parseObject(EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8), BDGeocoderVO.class);
            // A non-OK status or a missing result or location counts as not found rather than as
            // an error.
            if (vo == null || !BDGeocoderVO.STATUS_OK.equals(vo.getStatus()) || vo.getResult() == null
                    || vo.getResult().getLocation() == null) {
                return false;
            }
            Map<String, Double> location = vo.getResult().getLocation();
            info.setLng(location.get("lng"));
            info.setLat(location.get("lat"));
            // lng and lat are written before this check, so a partial answer can leave one
            // coordinate set while still reporting failure.
            return info.getLng() != null && info.getLat() != null;
        } catch (IOException e) {
            // Network errors count as not found. A malformed JSON answer is not an IOException and
            // is thrown out of the method.
            return false;
        }
    }

    private static Double distance(GeocoderAddressInfo a, GeocoderAddressInfo b) {
        double lat1 = Math.toRadians(a.getLat()), lat2 = Math.toRadians(b.getLat());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLng() - a.getLng());
        // h is the haversine term, and 2·R·asin(√h) is the central angle times the radius.
        // Example: two points 0.01° of latitude apart on one meridian are about 1112 metres apart.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(h));
    }
}
