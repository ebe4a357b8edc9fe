/*
 * Robolectric tests of ImpressionStore against the "ABZ-impr" shared preferences, which the tests
 * read and write directly. The first test records impressions for several ads and checks the
 * per-ad and per-type counts, then checks that clearing drops those counts but keeps an unrelated
 * key. The second test checks which timestamps the request JSON contains. The third test seeds raw
 * JSON arrays and checks how trimming cuts them down.
 */
package com.purplebrain.adbuddiz.sdk.i.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.purplebrain.adbuddiz.sdk.f.a.a_2;
import com.purplebrain.adbuddiz.sdk.f.a.e;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImpressionStoreTest {
    private final Context c = RuntimeEnvironment.getApplication();
    /**
     * This is the file the assertions expect ImpressionStore to use, so a key written here must
     * survive clearImpressions.
     */
    private final SharedPreferences prefs = c.getSharedPreferences("ABZ-impr", 0);
    private final a_2 banner = new a_2("42", false, e.ADBUDDIZ);
    private final a_2 video = new a_2("7", true, e.ADBUDDIZ_VIDEO);

    @Test
    public void recordsPerAdAndPerTypeAndClearLeavesOtherKeys() {
        ImpressionStore.recordImpression(c, banner);
        ImpressionStore.recordImpression(c, banner);
        ImpressionStore.recordImpression(c, video);
        ImpressionStore.recordImpression(c, new a_2("m", true, e.MRAID));
        // The banner was recorded twice and the video once; the boolean argument selects which
        // record is read, and the video shows 0 when read with false.
        assertEquals(2, ImpressionStore.getImpressionTimes(c, banner, false).length());
        assertEquals(1, ImpressionStore.getImpressionTimes(c, video, true).length());
        assertEquals(0, ImpressionStore.getImpressionTimes(c, video, false).length());
        // The expected type counts are 1 for true and 0 for false.
        assertEquals(1, ImpressionStore.getTypeImpressionTimes(c, true).length());
        assertEquals(0, ImpressionStore.getTypeImpressionTimes(c, false).length());

        // The unrelated key is added just before clearing, to show that clearImpressions removes
        // only impression data.
        prefs.edit().putString("other", "kept").commit();
        ImpressionStore.clearImpressions(c);
        assertEquals(0, ImpressionStore.getImpressionTimes(c, banner, false).length());
        assertEquals(0, ImpressionStore.getTypeImpressionTimes(c, true).length());
        assertEquals("kept", prefs.getString("other", null));
    }

    @Test
    public void impressionJsonAddsTheCurrentTimeUnlessTheAdHoldsTheNewestImpression() throws Exception {
        ImpressionStore.recordImpression(c, banner);
        // The banner already holds the newest impression, so no current time is added and its
        // array stays at 1.
        assertEquals(1, ImpressionStore.getImpressionJson(c, false, banner).getJSONArray("42").length());
        // For ad 9, which has no record, the JSON is expected to gain one entry under 9 while 42
        // keeps its single entry.
        JSONObject json = ImpressionStore.getImpressionJson(c, false, new a_2("9", false, e.ADBUDDIZ));
        assertEquals(1, json.getJSONArray("9").length());
        assertEquals(1, json.getJSONArray("42").length());
        // With a null ad, no key 9 is added.
        assertFalse(ImpressionStore.getImpressionJson(c, false, null).has("9"));
    }

    @Test
    public void trimsKeepTheNewestUpToMaxUnderTheirOwnKeys() {
        // The seeded arrays are 3 and 1 timestamps under the I- prefix, one under A-c, and type
        // keys RI and MRAID.
        prefs.edit().putString("I-a", "[1,2,3]").putString("I-b", "[4]").putString("A-c", "[0]")
                .putString("RI", "[1,2,3,4,5]").putString("MRAID", "[9]").commit();
        // Keeping the newest 2 across all I- keys leaves 3 in I-a and 4 in I-b. The values stay
        // under their own keys, A-c is untouched and no A-a key appears.
        ImpressionStore.trimAdImpressions(c, "I-", 2);
        assertEquals("[3]", prefs.getString("I-a", null));
        assertEquals("[4]", prefs.getString("I-b", null));
        assertEquals("[0]", prefs.getString("A-c", null));
        assertFalse(prefs.contains("A-a"));
        // A limit of 1 keeps only 4. I-a is left empty, so its key is removed.
        ImpressionStore.trimAdImpressions(c, "I-", 1);
        assertFalse(prefs.contains("I-a"));
        assertEquals("[4]", prefs.getString("I-b", null));

        // The type trim keeps the last 2 of RI, which are 4 and 5, and leaves MRAID alone.
        ImpressionStore.trimTypeImpressions(c, "RI", 2);
        assertEquals("[4,5]", prefs.getString("RI", null));
        assertEquals("[9]", prefs.getString("MRAID", null));
    }
}
