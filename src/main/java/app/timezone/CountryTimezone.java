/*
 * Holds one time zone together with its country's alpha3 code and name. The Gson annotations map
 * each field to its JSON key, and both constructors fill all five fields.
 */
package app.timezone;

import com.google.gson.annotations.SerializedName;

public class CountryTimezone {

    @SerializedName("alpha3")
    public String alpha3Code;
    @SerializedName("nameCountry")
    public String countryName;
    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortName;

    public CountryTimezone(String alpha3Code, String countryName, String name, String offset, String shortName) {
        this.alpha3Code = alpha3Code;
        this.countryName = countryName;
        this.name = name;
        this.offset = offset;
        this.shortName = shortName;
    }

    /**
     * Copies every field from another instance. Since the fields are immutable strings, sharing
     * them is enough for an independent copy.
     */
    public CountryTimezone(CountryTimezone ct) {
        this.alpha3Code = ct.alpha3Code;
        this.countryName = ct.countryName;
        this.name = ct.name;
        this.offset = ct.offset;
        this.shortName = ct.shortName;
    }
}
