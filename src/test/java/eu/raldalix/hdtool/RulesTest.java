/*
 * Checks the Github encoding and one SetterToFile rule without starting an activity. Encoding is
 * tested per character, against one fixed output, and by round trips, including a character it
 * drops.
 */
package eu.raldalix.hdtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void githubCodeRoundTripsAndDropsUnknownCharacters() {
        // Each of these 64 characters encodes to exactly two characters and decodes back to
        // itself.
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz=.";
        for (char c : chars.toCharArray()) {
            String s = String.valueOf(c);
            assertEquals(2, Github.toEncrypt(s).length());
            assertEquals(s, Github.toDecrypt(Github.toEncrypt(s)));
        }
        // A fixed expected string pins the exact encoded format for one short line.
        assertEquals("+CVars=184448\n", new Github("a=1").encrypt());
        String text = "r.MobileHDR=0.0\nfoliage.MinLOD=0\n";
        assertEquals(text, new Github(new Github(text).encrypt()).decrypt());
        // The underscore is not among the encodable characters, so it disappears, and the decoded
        // line ends with a newline even though the input had none.
        assertEquals("ab=1\n", new Github(new Github("a_b=1").encrypt()).decrypt());
    }

    @Test
    public void soSmoothIgnoresTheShadowChoice() {
        SetterToFile setter = new SetterToFile("");
        // So Smooth writes shadow quality 1 even when shadows are set to Enable.
        setter.setSetter("1280x720", "Classic", "So Smooth", "Enable", "Enable");
        String text = setter.getText();
        assertTrue(text.contains("r.ShadowQuality=1\n"));
        assertFalse(text.contains("r.ShadowQuality=3"));
        assertTrue(text.contains("r.MobileContentScaleFactor=1\n"));
    }
}
