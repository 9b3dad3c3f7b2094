/*
 * Wraps the place list that Gson reads from the key places; the search and ads calls both return
 * it.
 */
package com.norlevel.futurecity.models.response;

import com.norlevel.futurecity.models.Place;

import java.util.ArrayList;

public class PlacesResponse {

    private ArrayList<Place> places;

    public ArrayList<Place> getPlaces() {
        return places;
    }
}
