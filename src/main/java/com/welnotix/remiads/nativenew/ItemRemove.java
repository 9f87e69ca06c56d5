package com.welnotix.remiads.nativenew;

import f7.b_2;

import java.util.ArrayList;

/**
 * Pairs a package name with a list of app strings.
 */
public class ItemRemove {
    @b_2("pkg")
    public String pkg;
    @b_2("app")
    public ArrayList<String> app;
}
