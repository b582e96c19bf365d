/*
 * Robolectric unit tests that pin the behaviour of AdUtils helpers: JSON diffing and tree lookups,
 * string matching and replacement, precondition messages, collection and number sizing, HTTP
 * method rules, and density-based pixel conversion. The tests state only expected results, so
 * these are the values to keep when changing AdUtils.
 */
package app.ads.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.ads.data.json.JsonBooleanNode;
import app.ads.data.json.JsonNullNode;
import app.ads.data.json.JsonObjectNode;
import com.vungle.warren.utility.ViewUtility;
import httpclient.RequestUrl;
import ktx.jvm.internal.ClassReference;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsHelpersTest {
    @Test
    public void jsonDiffReportsChangedKeysAndArrayChanges() throws Exception {
        // In the expected diff, "a" is left out because 1 and 1.0 count as equal, and nested "n"
        // is equal too. "b" changed and "c" is new, and "p" appears though unchanged because it is
        // in the set passed last.
        JSONObject diff = AdUtils.mergeJsonObjects(new JSONObject("{\"a\":1,\"b\":2,\"n\":{\"x\":1},\"p\":5}"),
                new JSONObject("{\"a\":1.0,\"b\":3,\"c\":4,\"n\":{\"x\":1},\"p\":5}"), null, Set.of("p"));
        assertEquals("{\"b\":3,\"c\":4,\"p\":5}", diff.toString());
        // A null first object yields null rather than a diff.
        assertNull(AdUtils.mergeJsonObjects(null, new JSONObject(), null, null));
        // A value that changes type, here from 5 to "five", counts as changed.
        assertEquals("{\"n\":\"five\",\"k\":2}", AdUtils.mergeJsonObjects(new JSONObject("{\"n\":5,\"k\":1}"),
                new JSONObject("{\"n\":\"five\",\"k\":2}"), null, null).toString());

        JSONObject arrays = new JSONObject();
        // Going from [x, y] to [y, z], the test expects x under tags_a and z under tags_d.
        AdUtils.putArrayDiff("tags", new JSONArray("[\"x\",\"y\"]"), new JSONArray("[\"y\",\"z\"]"), arrays);
        assertEquals("{\"tags_a\":[\"x\"],\"tags_d\":[\"z\"]}", arrays.toString());
        assertEquals("[\"a\"\"b\"]", AdUtils.joinJsonArray(new JSONArray("[\"a\",\"b\"]")));
    }

    @Test
    public void jsonTreeLookupsTreatJsonNullAsAbsent() {
        JsonObjectNode inner = new JsonObjectNode().put("on", new JsonBooleanNode(true));
        JsonObjectNode root = new JsonObjectNode().put("flag", new JsonBooleanNode(false))
                .put("none", new JsonNullNode()).put("inner", inner);
        assertTrue(AdUtils.hasNonNull(root, "flag"));
        // An explicit JSON null counts as absent, as does any lookup on a node that is not an
        // object.
        assertFalse(AdUtils.hasNonNull(root, "none"));
        assertFalse(AdUtils.hasNonNull(new JsonBooleanNode(true), "flag"));
        // A stored false wins over the default true, while the null entry gives the default.
        assertFalse(AdUtils.getBooleanOrDefault(root, "flag", true));
        assertTrue(AdUtils.getBooleanOrDefault(root, "none", true));
        assertEquals(inner, AdUtils.getObjectOrNull(root, "inner"));
        assertNull(AdUtils.getObjectOrNull(root, "missing"));
    }

    @Test
    public void stringHelpers() {
        assertEquals("xbcxbc", AdUtils.replace("abcabc", "a", "x"));
        assertEquals("abc", AdUtils.replace("abc", "a", null));
        // With ignoreCase, both "aB" and "Ab" match "ab".
        assertEquals("x-x-", AdUtils.replaceDefault("aB-Ab-", "ab", "x", true, 0));
        assertEquals("aB-x-", AdUtils.replaceDefault("aB-ab-", "ab", "x", true, 4));
        // Compares 2 chars from index 1 of "xABy" with "ab" from index 0.
        assertTrue(AdUtils.regionMatches("xABy", 1, "ab", 0, 2, true));
        assertFalse(AdUtils.regionMatches("xABy", 1, "ab", 0, 2, false));
        assertTrue(AdUtils.charEquals('a', 'A', true));
        assertFalse(AdUtils.charEquals('a', 'A', false));
        assertTrue(AdUtils.stringEquals(null, null, false));
        assertFalse(AdUtils.stringEquals(null, "a", true));
        assertTrue(AdUtils.stringEquals("Ab", "aB", true));
        // normalize trims and lower-cases, and lowerCase maps null to the empty string.
        assertEquals("title", AdUtils.normalize("  TITLE "));
        assertEquals("", AdUtils.lowerCase(null));
        assertTrue(AdUtils.isEmpty(""));
    }

    @Test
    public void preconditionsThrowWithTheirMessages() {
        AdUtils.checkTrue(true);
        AdUtils.checkFalse(false);
        // The checks that take no message throw IllegalArgumentException with these fixed texts.
        assertEquals("Must be true", assertThrows(IllegalArgumentException.class, () -> AdUtils.checkTrue(false)).getMessage());
        assertEquals("Must be false", assertThrows(IllegalArgumentException.class, () -> AdUtils.checkFalse(true)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> AdUtils.notEmpty(""));
        assertEquals("id", assertThrows(IllegalArgumentException.class, () -> AdUtils.notEmptyWithMessage(null, "id")).getMessage());
        assertThrows(IllegalArgumentException.class, () -> AdUtils.notNull(null));
    }

    @Test
    public void collectionAndNumberHelpers() {
        // listOf returns a list that rejects changes.
        assertThrows(UnsupportedOperationException.class, () -> AdUtils.listOf("a").add("b"));
        assertEquals(2, AdUtils.collectionSizeOrDefault(Arrays.asList(1, 2), 10));
        // This lambda Iterable is not a Collection, and the default 10 comes back even though it
        // is empty.
        assertEquals(10, AdUtils.collectionSizeOrDefault((Iterable<Integer>) Collections::emptyIterator, 10));
        // The test expects 3 for 2, 17 for 12, and Integer.MAX_VALUE once the size reaches 1 <<
        // 30.
        assertEquals(3, AdUtils.mapCapacity(2));
        assertEquals(17, AdUtils.mapCapacity(12));
        assertEquals(Integer.MAX_VALUE, AdUtils.mapCapacity(1 << 30));
        // The result takes the divisor's sign: -7 = 3 * -3 + 2, and 7 = -3 * -3 - 2.
        assertEquals(2, AdUtils.floorMod(-7, 3));
        assertEquals(-2, AdUtils.floorMod(7, -3));
        assertEquals(5L, AdUtils.widenNumber(5));
        assertEquals(1.5, AdUtils.widenNumber(1.5f));
        // A primitive class maps to its wrapper, and other classes stay as they are.
        assertEquals(Integer.class, AdUtils.javaObjectType(new ClassReference(int.class)));
        assertEquals(String.class, AdUtils.javaObjectType(new ClassReference(String.class)));
    }

    @Test
    public void requestHelpers() {
        // requestPath is the encoded path, plus "?" and the query only when there is one.
        assertEquals("/a?x=1", AdUtils.requestPath(new RequestUrl("http://host/a?x=1")));
        assertEquals("/a", AdUtils.requestPath(new RequestUrl("http://host/a")));
        assertTrue(AdUtils.requiresRequestBody("PUT"));
        assertFalse(AdUtils.requiresRequestBody("post"));
        assertFalse(AdUtils.permitsRequestBody("HEAD"));
        assertTrue(AdUtils.permitsRequestBody("get"));
    }

    @Test
    public void pixelsFollowTheDisplayDensity() {
        Context context = RuntimeEnvironment.getApplication();
        context.getResources().getDisplayMetrics().density = 2.75f;
        // 10 dp at density 2.75 is 27.5 px, which is expected here as 28.
        assertEquals(28, AdUtils.dpToPx(context, 10));
        context.getResources().getDisplayMetrics().density = 2f;
        Bitmap bitmap = AdUtils.decodeAssetBitmap(ViewUtility.Asset.values()[0], context);
        assertTrue(bitmap.getWidth() > 0);
        assertEquals(660, bitmap.getDensity());
    }
}
