/*
 * Gson model of a single time zone: name, offset and short name, all strings.
 */
package app.timezone;

import com.google.gson.annotations.SerializedName;

public class Timezone {

    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortName;
}
