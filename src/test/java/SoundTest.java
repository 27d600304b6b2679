/*
 * Captures standard output and takes the first gift of level 0 with sound on. The stub tone player
 * must hold melody 1 and print exactly one start line. After sound is turned off through menu item
 * 2, the same gift must print nothing.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

public class SoundTest extends GameCase {
    /**
     * The original stream is kept so restoreOut can put it back after each test, even a failing
     * one.
     */
    private final PrintStream out = System.out;

    @After
    public void restoreOut() {
        System.setOut(this.out);
    }

    @Test
    public void aGiftPlaysMelodyOneOnTheTonePlayerOnlyWithSoundOn() throws Exception {
        this.game = Game.atMenu();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        this.game.choose(0).press(Game.RIGHT, Game.RIGHT);
        assertEquals(1, this.game.getInt("giftsCollected"));
        // The player is a proxy, so its handler is read to reach the sequence it was handed.
        Object tone = Proxy.getInvocationHandler(this.game.get("player"));
        Field sequence = tone.getClass().getDeclaredField("sequence");
        sequence.setAccessible(true);
        assertArrayEquals(((byte[][]) this.game.get("melodies"))[1], (byte[]) sequence.get(tone));
        assertEquals("tone player: plays a tone sequence of 12 bytes, loop count 1\n", printed.toString());

        printed.reset();
        this.game.press(Game.RIGHT_SOFT, Game.RIGHT_SOFT).choose(2);
        assertEquals(false, SantaCanvas.soundOn);
        this.game.choose(0).press(Game.RIGHT, Game.RIGHT);
        assertEquals(1, this.game.getInt("giftsCollected"));
        assertEquals("", printed.toString());
    }
}
