// Stand-in for IronSource's AdInfo (details of a loaded ad). No ad loads here, so it holds nothing.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
