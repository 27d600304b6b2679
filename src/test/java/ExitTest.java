/*
 * Checks that menu item 5, from a menu where no gameinfo record exists, saves total and level as
 * "0","0" before the host destroys the MIDlet.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExitTest extends GameCase {
    @Test
    public void exitSavesGameinfoAndDestroysTheMIDlet() {
        this.game = Game.atMenu();
        assertNull(SantaCanvas.loadStrings("gameinfo"));
        this.game.choose(5);
        assertArrayEquals(new String[] {"0", "0"}, SantaCanvas.loadStrings("gameinfo"));
        this.game.awaitDestroyed();
    }
}
