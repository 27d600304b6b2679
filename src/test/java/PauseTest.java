/*
 * Plays level 0 to its result and starts level 1 with '*'. After one move, right-soft pauses
 * (state 22) and draws a white box around the centred text. Another key resumes play. Two '*'
 * presses leave to the menu, saving total 583 and level 1.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PauseTest extends GameCase {
    @Test
    public void pauseShowsItsBoxResumesOnAnotherKeyAndLeavesToTheMenuWithGameinfo() {
        this.game = Game.atMenu().choose(0).press(Game.LEVEL_KEYS).press(Game.STAR);
        this.game.waitForState(111, 2000);
        this.game.press(Game.RIGHT, Game.RIGHT_SOFT);
        assertEquals(22, this.game.state());
        // The box edges come from textWidth and fontHeight around x 88, y 110, so the sampled
        // pixel lies one step inside its top-left corner.
        int left = 88 - this.game.getInt("textWidth") / 2;
        int top = 110 - this.game.getInt("fontHeight");
        assertEquals(0xffffff, Game.pixel(left + 1, top + 1));
        this.game.press(Game.DOWN);
        assertEquals(111, this.game.state());
        assertEquals(5, this.game.getInt("playerRow"));
        this.game.press(Game.STAR, Game.STAR);
        this.game.waitForState(12, 1000);
        assertArrayEquals(new String[] {"583", "1"}, SantaCanvas.loadStrings("gameinfo"));
    }
}
