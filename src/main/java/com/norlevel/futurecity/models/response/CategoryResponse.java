/*
 * Wraps the category list that Gson reads from the JSON key category, for both category calls.
 */
package com.norlevel.futurecity.models.response;

import com.norlevel.futurecity.models.Category;

import java.util.ArrayList;

public class CategoryResponse {

    private ArrayList<Category> category;

    public ArrayList<Category> getCategory() {
        return category;
    }
}
