package com.norvino.spanishtoenglishdictionary.LocationActivity;

/**
 * The location found by AppController.getLocationDataServer, as "city/country".
 */
public class DataModels {
    private String countryname;

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }
}
