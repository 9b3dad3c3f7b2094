/*
 * Lists the child categories of one category in a two-column grid, reusing the home timeline
 * layout with its slider hidden. The category arrives in the arguments and is read in onCreate.
 * Its id drives the request made when the view is built and again on each pull to refresh. A tap
 * on a last-child category opens PlacesActivity. Any other tap adds another SecondCategoryFragment
 * on the back stack, so the screens nest one per level and Back unwinds them.
 */
package com.norlevel.futurecity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norlevel.futurecity.R;
import com.norlevel.futurecity.activity.PlacesActivity;
import com.norlevel.futurecity.adapters.CategoriseAdapter;
import com.norlevel.futurecity.models.Category;
import com.norlevel.futurecity.models.response.CategoryResponse;
import com.norlevel.futurecity.rest.ApiClient;
import com.norlevel.futurecity.rest.ApiService;
import com.norlevel.futurecity.utils.NetworkManager;
import com.norlevel.futurecity.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The sub categories of one category, in the home grid's layout without the slider. It is added
 * over the grid below it, so Back returns there.
 */
public class SecondCategoryFragment extends BaseFragment {

    private Category category;
    private CategoriseAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed through a Bundle so the category survives when the system recreates the fragment from
     * its arguments.
     */
    public static SecondCategoryFragment newInstance(Category category) {
        SecondCategoryFragment fragment = new SecondCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before onCreateView issues the request that needs its id.
        category = getArguments().getParcelable("category");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline, container, false);
        view.findViewById(R.id.imageSlider).setVisibility(View.GONE);
        // Starts empty; rows appear only when the answer is handed to newPostsList. The fragment
        // itself serves as the click listener.
        adapter = new CategoriseAdapter(getActivity(), new ArrayList<>(), this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // A pull passes true, so only the pull spinner shows and the loading dialog stays hidden.
        swipeRefreshLayout.setOnRefreshListener(() -> getSubCategorise(true));
        getSubCategorise(false);
        return view;
    }

    /**
     * Asks for the children of the held category. isRefresh decides which indicator is in use:
     * false shows the loading dialog, while true relies on the pull spinner that is already
     * running. Each callback dismisses the dialog and stops the spinner, whichever of the two was
     * in use.
     */
    private void getSubCategorise(boolean isRefresh) {
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            if (!isRefresh)
                mLoadingDialog.show();
            ApiClient.getClient(getActivity()).create(ApiService.class).getSubCategorise(category.getId()).enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    mLoadingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    // A successful answer goes to newPostsList. An error shows a toast only while
                    // the fragment is attached, since getActivity() returns null after it leaves.
                    if (response.isSuccessful() && response.body() != null)
                        adapter.newPostsList(response.body().getCategory());
                    else if (getActivity() != null)
                        Toast.makeText(getActivity(), Utils.getErrorMessage(response), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    mLoadingDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    // The message may be null, and the fragment may be detached by the time the
                    // failure arrives; in either case no toast is shown.
                    if (t.getMessage() != null && getActivity() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onItemClicked(int pos) {
        // The home grid's rule: a leaf opens its places, any other shows its own sub categories.
        if (adapter.getItem(pos).isLastChild())
            PlacesActivity.start(getActivity(), adapter.getItem(pos));
        else
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, SecondCategoryFragment.newInstance(adapter.getItem(pos)),
                            SecondCategoryFragment.class.getSimpleName())
                    .addToBackStack(SecondCategoryFragment.class.getSimpleName()).commit();
    }
}
