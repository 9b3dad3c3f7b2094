/*
 * Home screen showing a two-column grid of top-level categories under an auto-cycling slider of
 * advertised places. onViewCreated sets up the slider and starts both loads, and pull-to-refresh,
 * registered in onStart, runs them again. Categories first come from a JSON cache in
 * PreferenceController keyed by the request URL. The server answer then replaces them and is
 * written back to that cache. Both loads share the loading dialog and the refresh spinner, and
 * every callback stops both. Tapping a category opens PlacesActivity for a leaf or stacks a
 * SecondCategoryFragment for its children.
 */
package com.norlevel.futurecity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.activity.PlacesActivity;
import com.norlevel.futurecity.adapters.CategoriseAdapter;
import com.norlevel.futurecity.adapters.SliderAdapterExample;
import com.norlevel.futurecity.interfaces.OnItemClick;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.models.response.CategoryResponse;
import com.norlevel.futurecity.models.response.PlacesResponse;
import com.norlevel.futurecity.rest.ApiClient;
import com.norlevel.futurecity.rest.ApiService;
import com.norlevel.futurecity.utils.NetworkManager;
import com.norlevel.futurecity.utils.PreferenceController;
import com.norlevel.futurecity.utils.Utils;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainCategoryFragment extends BaseFragment implements OnItemClick {

    /**
     * Created in onCreateView with an empty list. Both the cache and the network answer fill it.
     */
    private CategoriseAdapter adapter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private String mFilter;
    /**
     * Found by id in onViewCreated rather than bound with the other views.
     */
    SliderView sliderView;
    SliderAdapterExample adapterExample;
    private int offset = 1;
    private int total = 0;
    TextView tvToolbarTitle;

    public static MainCategoryFragment newInstance() {
        return new MainCategoryFragment();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    private void initRecyclerView() {
        // Two columns.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before initRecyclerView attaches it and before onViewCreated
        // loads data into it.
        adapter = new CategoriseAdapter(getActivity(), new ArrayList<>(), this);
        // The title view is in the activity's layout, not this fragment's. It is reset to the home
        // title each time this view is built.
        tvToolbarTitle = getActivity().findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(R.string.home);
        initRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sliderView = view.findViewById(R.id.imageSlider);

        adapterExample = new SliderAdapterExample(getContext());

        sliderView.setSliderAdapter(adapterExample);

        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Four seconds between slides.
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds :

        sliderView.startAutoCycle();
        // false makes the first load show the loading dialog instead of relying on the refresh
        // spinner.
        getMainCategorise(false);
        getAdds();
    }

    /**
     * isRefresh is true when the swipe spinner is already showing. The dialog is then skipped, and
     * a successful load scrolls the list back to the top.
     */
    public void getMainCategorise(boolean isRefresh) {
        Call<CategoryResponse> call = ApiClient.getClient(getActivity()).create(ApiService.class).getMainCategorise(9);
        // Show the cached list for this URL before the network answers
        String json = PreferenceController.getInstance(getActivity()).get(call.request().url().toString());
        // When the cache holds an entry, it is parsed into Category objects and shown at once,
        // even with no network.
        if (!json.equals("")) {
            ArrayList<Category> list = new Gson().fromJson(PreferenceController.getInstance(getActivity()).get(call.request().url().toString()), new TypeToken<ArrayList<Category>>() {
            }.getType());
            adapter.newPostsList(list);
        }
        // Without network the cached list, if any, stays on screen and only a toast is shown.
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            if (!isRefresh)
                mLoadingDialog.show();
            call.enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    // Both indicators stop before the result is checked, so they end on success
                    // and on error alike.
                    mLoadingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful() && response.body() != null) {
                        // Keyed by the same URL string as the cache read above. A fragment left
                        // before the answer came has no activity to store it with.
                        if (getActivity() != null)
                            Utils.setData(getActivity(), call.request().url().toString(), response.body().getCategory());
                        // Replaces whatever the cache put into the adapter.
                        adapter.newPostsList(response.body().getCategory());
                        if (isRefresh)
                            mRecyclerView.scrollToPosition(0);
                    } else if (getActivity() != null)
                        Toast.makeText(requireActivity(), Utils.getErrorMessage(response), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    mLoadingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    if (t.getMessage() != null && getActivity() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else if (getActivity() != null)
            Toast.makeText(requireActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    public void getAdds() {
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            Call<PlacesResponse> call = ApiClient.getClient(getActivity()).create(ApiService.class).getAdds(9);
            call.enqueue(new Callback<PlacesResponse>() {
                @Override
                public void onResponse(Call<PlacesResponse> call, Response<PlacesResponse> response) {
                    // This shares the dialog with getMainCategorise, so whichever request finishes
                    // first dismisses it.
                    mLoadingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    if (response.isSuccessful() && response.body() != null) {
                        // An empty list hides the slider rather than showing it with no slides.
                        if (response.body().getPlaces().size() > 0) {
                            adapterExample.renewItems(response.body().getPlaces());
                            sliderView.setVisibility(View.VISIBLE);
                        } else {
                            sliderView.setVisibility(View.GONE);
                        }
                    } else if (getActivity() != null)
                        Toast.makeText(getActivity(), Utils.getErrorMessage(response), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<PlacesResponse> call, Throwable t) {
                    mLoadingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    if (t.getMessage() != null && getActivity() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }else if (getActivity() != null)
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClicked(int pos) {
        // isLastChild picks the path: a leaf opens the places list, and any other category adds
        // SecondCategoryFragment on top of this one. Because it is added rather than replaced,
        // back returns here.
        if (adapter.getItem(pos).isLastChild())
            PlacesActivity.start(getActivity(), adapter.getItem(pos));
        else
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container
                            , SecondCategoryFragment.newInstance(adapter.getItem(pos))
                            , SecondCategoryFragment.class.getSimpleName())
                    .addToBackStack(MainCategoryFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each pull reloads both the categories and the slider.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getMainCategorise(true);
            getAdds();
        });
    }


}
