/*
 * Checks that FIRE on menu row 2 turns sound off and '*' turns it back on. Each press swaps the
 * icon at (106, 138) between s1.png and s0.png.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundSwitchTest extends GameCase {
    @Test
    public void fireAndStarEachFlipTheSoundOnceWithItsMenuIcon() {
        this.game = Game.atMenu();
        this.game.press(Game.DOWN, Game.DOWN, Game.FIRE);
        assertEquals(false, SantaCanvas.soundOn);
        assertEquals(Game.colourOf("/s1.png"), Game.pixel(106, 138));
        this.game.press(Game.STAR);
        assertEquals(true, SantaCanvas.soundOn);
        assertEquals(Game.colourOf("/s0.png"), Game.pixel(106, 138));
    }
}
