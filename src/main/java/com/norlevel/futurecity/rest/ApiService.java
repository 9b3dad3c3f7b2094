/*
 * Declares the server's calls for Retrofit: each method maps to a path relative to the base URL,
 * and its parameters become query, path or form fields. Answers arrive as the response wrappers,
 * which Gson parses.
 */
package com.norlevel.futurecity.rest;

import com.norlevel.futurecity.models.response.BaseResponse;
import com.norlevel.futurecity.models.response.CategoryResponse;
import com.norlevel.futurecity.models.response.PlaceResponse;
import com.norlevel.futurecity.models.response.PlacesResponse;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The server's calls, relative to the base URL.
 */
public interface ApiService {

    /**
     * city_id selects the city whose categories come back.
     */
    @GET("categories")
    Call<CategoryResponse> getMainCategorise(@Query("city_id") long cityId);

    @GET("categories/sub")
    Call<CategoryResponse> getSubCategorise(@Query("parent_id") long categoryId);

    /**
     * filters holds "cities_ids[0]" and, when picked, "parent_id" and "id".
     */
    @GET("places/search")
    Call<PlacesResponse> getSearch(@Query("text") String text, @QueryMap Map<String, Long> filters);

    @GET("ads")
    Call<PlacesResponse> getAdds(@Query("city_id") long cityId);

    @GET("news/{id}")
    Call<PlaceResponse> getNewsDetails(@Path("id") long id);

    /**
     * Sent form-encoded as the fields device_type and token; the answer is parsed as a list of
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("fcm_token")
    Call<ArrayList<BaseResponse>> sendFcmToken(@Field("device_type") String deviceType, @Field("token") String token);
}
