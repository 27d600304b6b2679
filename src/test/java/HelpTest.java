/*
 * Walks the help screen, state 786, opened through menu item 4. Page 0 has nothing below it, so
 * DOWN leaves scrollPos at 0. RIGHT and LEFT change helpPage one step at a time, and '*' returns
 * to the menu state 12.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HelpTest extends GameCase {
    @Test
    public void pagesTurnWithinZeroToThreeAndScrollOnlyWhileTextLiesBelow() {
        this.game = Game.atMenu().choose(4);
        this.game.waitForState(786, 1000);
        assertEquals(0, this.game.getInt("helpPage"));
        assertEquals(false, this.game.get("moreBelow"));
        this.game.press(Game.DOWN);
        this.game.waitForState(786, 1000);
        assertEquals(0, this.game.getInt("scrollPos"));
        this.game.press(Game.RIGHT);
        assertEquals(1, this.game.getInt("helpPage"));
        // The loops press one step past each end, at 4 and -1, so min and max expect the page to
        // stay at 3 and at 0.
        for (int page = 2; page <= 4; page++) {
            this.game.press(Game.RIGHT);
            assertEquals(Math.min(page, 3), this.game.getInt("helpPage"));
        }
        for (int page = 2; page >= -1; page--) {
            this.game.press(Game.LEFT);
            assertEquals(Math.max(page, 0), this.game.getInt("helpPage"));
        }
        this.game.press(Game.STAR).waitForState(12, 1000);
    }
}
