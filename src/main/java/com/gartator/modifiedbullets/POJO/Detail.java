/*
 * A Gson model of one ride entry that maps six snake_case JSON keys to String fields. A key
 * missing from the JSON leaves its field null. The @Expose marks matter only if the Gson instance
 * is set to exclude unmarked fields.
 */
package com.gartator.modifiedbullets.POJO;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Detail {

    @SerializedName("ride_id")
    @Expose
    private String rideId;
    @SerializedName("ride_name")
    @Expose
    private String rideName;
    @SerializedName("ride_image")
    @Expose
    private String rideImage;
    /**
     * The JSON key carries a trailing 1, which is kept in the field and accessor names.
     */
    @SerializedName("ride_date1")
    @Expose
    private String rideDate1;
    /**
     * Paired with rideDate1. Both are held as raw strings, and nothing here parses them as dates.
     */
    @SerializedName("ride_end_date1")
    @Expose
    private String rideEndDate1;
    @SerializedName("ride_details")
    @Expose
    private String rideDetails;

    public String getRideId() {
        return rideId;
    }

    public void setRideId(String rideId) {
        this.rideId = rideId;
    }

    public String getRideName() {
        return rideName;
    }

    public void setRideName(String rideName) {
        this.rideName = rideName;
    }

    public String getRideImage() {
        return rideImage;
    }

    public void setRideImage(String rideImage) {
        this.rideImage = rideImage;
    }

    public String getRideDate1() {
        return rideDate1;
    }

    public void setRideDate1(String rideDate1) {
        this.rideDate1 = rideDate1;
    }

    public String getRideEndDate1() {
        return rideEndDate1;
    }

    public void setRideEndDate1(String rideEndDate1) {
        this.rideEndDate1 = rideEndDate1;
    }

    public String getRideDetails() {
        return rideDetails;
    }

    public void setRideDetails(String rideDetails) {
        this.rideDetails = rideDetails;
    }
}
