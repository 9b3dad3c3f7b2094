/*
 * Lets the user pick a main category and a sub category from two spinners, type a query, and
 * search places, then opens PlacesActivity with the results. onCreate binds the views, gives the
 * sub spinner its placeholder, requests the main categories and puts a placeholder at the head of
 * the main list. The response appends the fetched categories after that placeholder and attaches
 * the listener that loads or resets the sub categories. Both lists keep a placeholder with id -1
 * at index 0, and search treats position 0 in either spinner as no filter. Every network call is
 * skipped with a toast when NetworkManager reports no network.
 */
package com.norlevel.futurecity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.models.response.CategoryResponse;
import com.norlevel.futurecity.models.response.PlacesResponse;
import com.norlevel.futurecity.rest.ApiClient;
import com.norlevel.futurecity.rest.ApiService;
import com.norlevel.futurecity.utils.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses mLoadingDialog from BaseActivity, which is shown for the search request and dismissed in
 * both of its callbacks.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @BindView(R.id.sp_main_cat)
    Spinner spMainCat;
    @BindView(R.id.sp_sub_cat)
    Spinner spSubCat;
    @BindView(R.id.et_search)
    EditText etSearch;

    private ArrayAdapter<Category> mainCatAdapter;
    private ArrayAdapter<Category> mSubCatAdapter;

    /**
     * Backs the main spinner, so spinner positions index straight into this list. Index 0 is the
     * "any category" placeholder with id -1.
     */
    private ArrayList<Category> mMainCat = new ArrayList<>();
    /**
     * Backs the sub spinner, so spinner positions index straight into this list. Index 0 is the
     * placeholder with id -1, and it is restored whenever the list is rebuilt.
     */
    private ArrayList<Category> mSubCat = new ArrayList<>();

    /**
     * Opens the search screen from any context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        centerToolbarTv.setText(R.string.search);

        // Gives the sub spinner its placeholder before any main category is chosen.
        initiateSubCatSpinner();

        getMainCategories();


        // This is added after the request is enqueued, yet it still sits ahead of the fetched
        // items. The Retrofit callback runs later on the main thread, after onCreate returns, so
        // the placeholder ends up at index 0.
        mMainCat.add(new Category(-1L, "اى قسم", ""));

        // This first adapter shows only the placeholder until a successful response replaces it.
        mainCatAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mMainCat);
        spMainCat.setAdapter(mainCatAdapter);

    }

    /**
     * Resets the sub list to just its placeholder and puts a fresh adapter on the spinner. The new
     * adapter starts at position 0, so no sub category stays selected.
     */
    private void initiateSubCatSpinner() {
        mSubCat.clear();
        mSubCat.add(new Category(-1L, "اى قسم فرعي", ""));
        mSubCatAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, mSubCat);
        spSubCat.setAdapter(mSubCatAdapter);
    }

    /**
     * Both the back icon and the search button route here, and the view id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.bu_search})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bu_search:
                search();
                break;
        }
    }

    /**
     * Fetches main categories with the fixed argument 9. On a successful response with a non-null
     * body, it appends them after the placeholder and rebuilds the adapter.
     */
    public void getMainCategories() {
        if (NetworkManager.isNetworkAvailable(this)) {
            ApiClient.getClient(this).create(ApiService.class).getMainCategorise(9L).enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        mMainCat.addAll(response.body().getCategory());
                        mainCatAdapter = new ArrayAdapter<>(SearchActivity.this,
                                android.R.layout.simple_spinner_dropdown_item, mMainCat);
                        spMainCat.setAdapter(mainCatAdapter);
                        // The listener is attached only after a successful load. Before that,
                        // choosing a main category does not touch the sub spinner.
                        spMainCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position 0 is the placeholder, so clearing the main choice also
                                // clears the sub list. Any other position loads that category's
                                // subs; for example, position 2 passes mMainCat.get(2).getId().
                                if (position != 0) {
                                    getSubCategories(mMainCat.get(position).getId());
                                } else {
                                    initiateSubCatSpinner();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replaces the sub list with the placeholder plus the fetched items. The list is reset to the
     * placeholder first and each fresh adapter starts at position 0, so a sub selection left over
     * from another main category is not sent, even when the request fails.
     */
    public void getSubCategories(long categoryId) {
        initiateSubCatSpinner();
        if (NetworkManager.isNetworkAvailable(this)) {
            ApiClient.getClient(this).create(ApiService.class).getSubCategorise(categoryId).enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Clearing and re-adding the placeholder keeps the sub positions aligned
                        // with mSubCat, so index 0 stays the no-filter entry.
                        mSubCat.clear();
                        mSubCat.add(new Category(-1L, "اى قسم فرعي", ""));
                        mSubCat.addAll(response.body().getCategory());
                        mSubCatAdapter = new ArrayAdapter<>(SearchActivity.this,
                                android.R.layout.simple_spinner_dropdown_item, mSubCat);
                        spSubCat.setAdapter(mSubCatAdapter);
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the filter map and sends the text query. The results open PlacesActivity, or a
     * no-results toast when the list is empty.
     */
    public void search() {
        if (NetworkManager.isNetworkAvailable(this)) {
            mLoadingDialog.show();
            Map<String, Long> map = new HashMap<>();
            // The city filter is sent on every search, with the fixed value 9.
            map.put("cities_ids[0]", 9L);
            // Position 0 in either spinner means no filter, so its key is left out. For example,
            // main at 3 and sub at 0 sends cities_ids[0] and parent_id only.
            if (spMainCat.getSelectedItemPosition() != 0) {
                map.put("parent_id", mMainCat.get(spMainCat.getSelectedItemPosition()).getId());
            }
            if (spSubCat.getSelectedItemPosition() != 0) {
                map.put("id", mSubCat.get(spSubCat.getSelectedItemPosition()).getId());
            }
            ApiClient.getClient(this).create(ApiService.class).getSearch(etSearch.getText().toString(), map)
                    .enqueue(new Callback<PlacesResponse>() {
                        @Override
                        public void onResponse(Call<PlacesResponse> call, Response<PlacesResponse> response) {
                            // The dialog is dismissed before the body is checked, so it also
                            // closes on an unsuccessful response.
                            mLoadingDialog.dismiss();
                            if (response.isSuccessful() && response.body() != null) {
                                // A successful response with an empty places list shows a toast
                                // instead of opening an empty results screen.
                                if (response.body().getPlaces().size() > 0)
                                    PlacesActivity.start(SearchActivity.this, response.body().getPlaces());
                                else
                                    Toast.makeText(SearchActivity.this, "لا يوجد نتائج", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlacesResponse> call, Throwable t) {
                            mLoadingDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
