/*
 * Round-trips string and int arrays through the game's record store helpers, including non-ASCII
 * text, an empty string, -1 and the largest int. A second save must replace the first rather than
 * append to it. A store never saved must load as null.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RecordStoreTest extends GameCase {
    @Test
    public void valuesComeBackInOrderAndAMissingStoreReadsAsNull() {
        this.game = Game.atMenu();
        SantaCanvas.saveStrings(new String[] {"12", "总分", ""}, "strings");
        assertArrayEquals(new String[] {"12", "总分", ""}, SantaCanvas.loadStrings("strings"));
        SantaCanvas.saveStrings(new String[] {"7", "8", "9"}, "strings");
        assertArrayEquals(new String[] {"7", "8", "9"}, SantaCanvas.loadStrings("strings"));
        SantaCanvas.saveInts(new int[] {300, -1, 0x7fffffff}, "ints");
        assertArrayEquals(new int[] {300, -1, 0x7fffffff}, SantaCanvas.loadInts("ints"));
        SantaCanvas.saveInts(new int[] {5, 6, 7}, "ints");
        assertArrayEquals(new int[] {5, 6, 7}, SantaCanvas.loadInts("ints"));
        assertNull(SantaCanvas.loadStrings("none"));
        assertNull(SantaCanvas.loadInts("none"));
    }
}
