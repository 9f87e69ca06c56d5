/*
 * Gson model of one country record, mapping its JSON codes, name and nested list of timezones.
 */
package app.timezone;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Country {

    @SerializedName("alpha3")
    public String alpha3Code;

    @SerializedName("alpha2")
    public String alpha2Code;
    @SerializedName("name")
    public String name;

    @SerializedName("timezones")
    public ArrayList<Timezone> timezones;
}
