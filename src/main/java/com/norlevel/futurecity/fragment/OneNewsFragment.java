/*
 * Shows one news item. The fragment's arguments carry either a full Place or only an id. From a
 * Place it fills the name, description, header image and an optional horizontal image strip. With
 * only an id it fetches the item over Retrofit: a JSON copy stored under the request URL is shown
 * first, then the network answer replaces it and is stored again. A tap on the share icon sends
 * the item's text through a chooser, the all-images label opens ImagesActivity, and a tap on a
 * strip item opens HomePagerActivity at that position.
 */
package com.norlevel.futurecity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norlevel.futurecity.R;
import com.norlevel.futurecity.activity.HomePagerActivity;
import com.norlevel.futurecity.activity.ImagesActivity;
import com.norlevel.futurecity.adapters.ImagesAdapter;
import com.norlevel.futurecity.models.Place;
import com.norlevel.futurecity.models.response.PlaceResponse;
import com.norlevel.futurecity.rest.ApiClient;
import com.norlevel.futurecity.rest.ApiService;
import com.norlevel.futurecity.utils.NetworkManager;
import com.norlevel.futurecity.utils.PreferenceController;
import com.norlevel.futurecity.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneNewsFragment extends BaseFragment {
    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.tv_place_details)
    TextView tvPlaceDetails;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_all_images)
    TextView tvAllImages;
    @BindView(R.id.detailsRcycleImage)
    RecyclerView mRecyclerView;

    /**
     * Set from the arguments or from a fetch, and null until one of them arrives, which the share
     * handler checks.
     */
    Place place;
    /**
     * Read only when no Place was passed, so it stays 0 otherwise; it is also 0 when the "id" key
     * is absent.
     */
    long placeId;

    private RecyclerView.LayoutManager mLayoutManager;
    private ImagesAdapter adapter;


    public OneNewsFragment(){

    }

    /**
     * Both keys are always written, so a null place together with an id makes onCreate take the
     * fetch path.
     */
    public static OneNewsFragment newInstance(long id, Place place) {
        OneNewsFragment fragment = new OneNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("place",place);
        bundle.putLong("id",id);

        fragment.setArguments(bundle);

        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A passed Place wins and the id is ignored; placeId is read only when the Place is
            // missing.
            if (getArguments().getParcelable("place") != null){
                place = getArguments().getParcelable("place");
            }else {
                placeId = getArguments().getLong("id");
            }
        }
    }

    /**
     * The adapter must already be set, and setPlaceData calls this right after building it; the
     * horizontal layout makes the strip scroll sideways.
     */
    private void initRecyclerView()
    {
        mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL , false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_one_news, container, false);
        // Binding must happen before the listener and data calls below, because they use the bound
        // views.
        ButterKnife.bind(this, rootView);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getActivity().onBackPressed();
            }
        });

        // onCreate has already chosen the source, so a null place here means only an id was given.
        if (place != null){
            setPlaceData();
        }else {
            getNewsDetails();
        }

        return rootView;
    }

    private View.OnClickListener makeCall(final String number) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                        number));
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(callIntent);
            }
        };
    }

    private void setPlaceData() {
        if (place != null) {
            tvPlaceName.setText(place.getName());
            tvPlaceDetails.setText(place.getDescription());
            String imgUrl = place.getImage();
            // A null or blank URL skips Glide, and ivNews then keeps whatever the layout shows.
            if (imgUrl != null && imgUrl.trim().length() > 0){
                Glide.with(getActivity()).load(imgUrl).into(ivNews);
            }
            // With no extra images the strip and its label keep their layout visibility; the
            // adapter gets this fragment so that item taps come back to onItemClicked.
            if (place.getImages()!= null&&place.getImages().size()>0){
                tvAllImages.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                adapter = new ImagesAdapter(getActivity(),place.getImages(),this,0);
                initRecyclerView();
            }
        } else {
            getNewsDetails();
        }
    }

    @Override
    public void onItemClicked(int position) {
        // position is the adapter's index into place.getImages(), the same list the strip shows.
        HomePagerActivity.start(getActivity(), place.getImages(), position);

    }


    private void getNewsDetails() {
        // The call is built but not sent yet, because its request URL serves as the cache key
        // before enqueue.
        Call<PlaceResponse> placeDetailsCall = ApiClient.getClient(getActivity()).create(ApiService.class).getNewsDetails(placeId);

        String PlaceDets = PreferenceController.getInstance(getActivity()).get(placeDetailsCall.request().url().toString());

        // With a cached copy the item shows at once, even offline; when online, the fetch below
        // still runs and overwrites it.
        if (!PlaceDets.equals("")){
            Gson gson = new Gson();
            place = gson.fromJson(PreferenceController.getInstance(getActivity()).get(placeDetailsCall.request().url().toString()), Place.class);
            setPlaceData();
        }
        if (NetworkManager.isNetworkAvailable(getActivity()))

        {
            // Both callbacks dismiss the dialog, so every network outcome closes it.
            mLoadingDialog.show();

            placeDetailsCall.enqueue(new Callback<PlaceResponse>() {
                @Override
                public void onResponse(Call<PlaceResponse> call, Response<PlaceResponse> response) {
                    mLoadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null && response.body().getPlace() != null) {
                        // A fragment left before the answer came has no activity to store or show it.
                        if (getActivity() == null) return;
                        place = response.body().getPlace();
                        // The place is stored under the request URL, the same key the cache lookup
                        // above reads with.
                        Utils.setData(getActivity(), call.request().url().toString(), place);
                        setPlaceData();
                    } else {
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), Utils.getErrorMessage(response), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<PlaceResponse> call, Throwable t) {
                    mLoadingDialog.dismiss();
                    // A Throwable's message can be null, and a toast needs a live activity.
                    if (t.getMessage() != null && getActivity() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            if (getActivity() != null)
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick({R.id.iv_share, R.id.tv_all_images})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Until the item is loaded there is nothing to share.
                if (place == null) break;
                // The package name builds the store link at the end, so the shared text points to
                // this app's own listing.
                String packageAppName = getActivity().getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The shared text joins the name, the description, a fixed line and the store
                // link, separated by newlines.
                String shareBody = place.getName() + "  \n " ;
                shareBody += place.getDescription() + " \n\n " ;
                shareBody+="هذا الخبر من ابليكاشن Future App \n ";
                shareBody+="https://play.google.com/store/apps/details?id=" + packageAppName;


                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(shareIntent, "Share to"));
                break;
            case R.id.tv_all_images:
                ImagesActivity.start(getActivity(), place.getImages());
                break;

        }
    }

}
