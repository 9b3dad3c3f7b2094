/*
 * Wraps the single place that Gson reads from the key place.
 */
package com.norlevel.futurecity.models.response;

import com.norlevel.futurecity.models.Place;

public class PlaceResponse {

    private Place place;

    public Place getPlace() {
        return place;
    }
}
