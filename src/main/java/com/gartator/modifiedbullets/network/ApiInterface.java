/*
 * Declares the backend's GET endpoints for Retrofit, which generates the implementation from a
 * Retrofit instance such as ApiClient's. Each method returns an unstarted Call that the caller
 * must enqueue or execute. Most lists are filtered by a type query, while each details call asks
 * for one entry by its id. The gallery instead takes a category and a page.
 */
package com.gartator.modifiedbullets.network;

import com.gartator.modifiedbullets.POJO.Details;
import com.gartator.modifiedbullets.POJO.ModifiedList;
import com.gartator.modifiedbullets.POJO.MyMachineDetails;
import com.gartator.modifiedbullets.POJO.MyMachineList;
import com.gartator.modifiedbullets.POJO.SaleValues;
import com.gartator.modifiedbullets.POJO.SaleValuesDetails;
import com.gartator.modifiedbullets.POJO.TipsList;
import com.gartator.modifiedbullets.POJO.Version;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend's calls. Every reply wraps its entries in an "articles" array.
 */
public interface ApiInterface {

    @GET("api/version")
    Call<Version> getVersion();

    @GET("api/tips")
    Call<TipsList> getTips(@Query("type") String type);

    /**
     * The ride list and one ride's details share the Details reply type, so the same model parses
     * both answers.
     */
    @GET("api/rides")
    Call<Details> getList(@Query("type") String type);

    /**
     * The id is sent as a query parameter; the path stays the same.
     */
    @GET("api/rides/details")
    Call<Details> getListDetails(@Query("id") String id);

    /** A null page is left out of the query. */
    @GET("api/gallery")
    Call<ModifiedList> getModifiedList(@Query("category") String category, @Query("page") String page);

    @GET("api/machine")
    Call<MyMachineList> getMyMachine(@Query("type") String type);

    @GET("api/machine/details")
    Call<MyMachineDetails> getMyMachineDetails(@Query("id") String id);

    @GET("api/sale")
    Call<SaleValues> getSale(@Query("type") String type);

    @GET("api/sale/details")
    Call<SaleValuesDetails> getSaleDetails(@Query("id") String id);
}
