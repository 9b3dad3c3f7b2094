/*
 * Shows places in a list, either passed in the intent or fetched through the search call for one
 * category. The two start forms differ by which extra they set, and onCreate tells them apart by
 * whether the category extra is present. mPlaces is shared by reference with the adapter and the
 * click lambda, so new rows appear by appending to it and calling notifyDataSetChanged. A tap adds
 * a OneNewsFragment for that place over the list, on the back stack.
 */
package com.norlevel.futurecity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.adapters.PlacesAdapter;
import com.norlevel.futurecity.fragment.OneNewsFragment;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.models.Place;
import com.norlevel.futurecity.models.response.PlacesResponse;
import com.norlevel.futurecity.rest.ApiClient;
import com.norlevel.futurecity.rest.ApiService;
import com.norlevel.futurecity.utils.NetworkManager;
import com.norlevel.futurecity.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of places, given (search results) or loaded for a leaf category of city 9. A tap shows the
 * place's details on top of the list.
 */
public class PlacesActivity extends BaseActivity {

    /**
     * Created once and only ever appended to, because the adapter holds this same object; a
     * replacement list would never reach the screen.
     */
    private ArrayList<Place> mPlaces = new ArrayList<>();
    private PlacesAdapter adapter;

    public static void start(Context context, ArrayList<Place> places) {
        Intent intent = new Intent(context, PlacesActivity.class);
        intent.putParcelableArrayListExtra("places", places);
        context.startActivity(intent);
    }

    public static void start(Context context, Category category) {
        Intent intent = new Intent(context, PlacesActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        TextView tvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The place itself is passed along with its id, so the detail fragment receives both.
        adapter = new PlacesAdapter(this, mPlaces, pos -> getSupportFragmentManager().beginTransaction()
                .add(R.id.container, OneNewsFragment.newInstance(mPlaces.get(pos).getId(), mPlaces.get(pos)))
                .addToBackStack(OneNewsFragment.class.getSimpleName()).commit());
        recyclerView.setAdapter(adapter);

        // A null category means the list form of start was used: the title becomes the search
        // label and the given places are shown without any request.
        Category category = getIntent().getParcelableExtra("category");
        if (category == null) {
            tvToolbarTitle.setText(R.string.search);
            // Filled before the first layout pass, so no notify call is needed here.
            mPlaces.addAll(getIntent().getParcelableArrayListExtra("places"));
        } else {
            tvToolbarTitle.setText(category.getName());
            getPlaces(category.getId());
        }
    }

    /**
     * Fetches the category's places through the search call with empty text. Offline, it only
     * shows a toast and the list stays empty. Online, the loading dialog shows until the answer or
     * the failure arrives.
     */
    private void getPlaces(long categoryId) {
        if (NetworkManager.isNetworkAvailable(this)) {
            mLoadingDialog.show();
            Map<String, Long> map = new HashMap<>();
            // Filters as the search call expects them: city id 9 under cities_ids[0] and the
            // category under id.
            map.put("cities_ids[0]", 9L);
            map.put("id", categoryId);
            ApiClient.getClient(this).create(ApiService.class).getSearch("", map).enqueue(new Callback<PlacesResponse>() {
                @Override
                public void onResponse(Call<PlacesResponse> call, Response<PlacesResponse> response) {
                    // Dismissed first in each callback, so the dialog closes whatever the outcome.
                    mLoadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        // Appends to the shared list. On an error status the toast carries the
                        // server's message, or else the status line from Utils.getErrorMessage.
                        mPlaces.addAll(response.body().getPlaces());
                        adapter.notifyDataSetChanged();
                    } else
                        Toast.makeText(PlacesActivity.this, Utils.getErrorMessage(response), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<PlacesResponse> call, Throwable t) {
                    mLoadingDialog.dismiss();
                    if (t.getMessage() != null)
                        Toast.makeText(PlacesActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
    }
}
