// Stand-in for IronSource's minified ad-unit event id (seen as com.ironsource.mediationsdk.adunit.b.b_2).
package com.ironsource.mediationsdk.adunit.b;

public class b_2 {
}
