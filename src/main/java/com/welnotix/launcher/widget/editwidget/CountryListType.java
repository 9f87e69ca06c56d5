/*
 * Captures ArrayList<Country> as a Gson TypeToken so CountrySearchPanel can parse its JSON into a
 * typed list.
 */
package com.welnotix.launcher.widget.editwidget;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.timezone.Country;

class CountryListType extends TypeToken<ArrayList<Country>> {
    private final CountrySearchPanel owner;

    public CountryListType(CountrySearchPanel owner) {
        this.owner = owner;
    }
}
