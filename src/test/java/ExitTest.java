import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    private Game game;

    @After
    public void stop() {
        this.game.stop();
    }

    @Test
    public void exitSavesGameinfoAndDestroysTheMIDlet() {
        this.game = Game.atMenu();
        assertNull(SantaCanvas.loadStrings("gameinfo"));
        Entry midlet = Entry.instance;
        this.game.choose(5);
        assertArrayEquals(new String[] {"0", "0"}, SantaCanvas.loadStrings("gameinfo"));
        long end = System.currentTimeMillis() + 3000;
        while (MIDletBridge.getCurrentMIDlet() == midlet) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet was not destroyed");
            Game.sleep(20);
        }
    }
}
