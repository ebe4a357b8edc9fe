// Stand-in for the AdBuddiz SDK's ad, which is not available here: it holds only what ImpressionStore reads.
package com.purplebrain.adbuddiz.sdk.f.a;

public class a_2 {
    /** True for an interstitial ad. */
    public boolean b;
    private final String id;
    private final e type;

    public a_2(String id, boolean interstitial, e type) {
        this.id = id;
        this.b = interstitial;
        this.type = type;
    }

    /** The ad's id. */
    public String b() {
        return id;
    }

    /** The ad's type. */
    public e e() {
        return type;
    }
}
