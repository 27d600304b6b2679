/*
 * Checks that the bar wraps: UP from row 0 selects row 5 and DOWN from row 5 selects row 0. Only
 * the selected row is drawn in the bar colour.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest extends GameCase {
    private static final int BAR = 0xffae00, BACKGROUND = 0xcc6541;

    @Test
    public void theBarWrapsBetweenTheFirstAndLastRows() {
        this.game = Game.atMenu().press(Game.UP);
        assertEquals(5, this.game.getInt("menuIndex"));
        // Rows start at y 101, 17 pixels apart, so row 5 is sampled at y 186.
        assertEquals(BAR, Game.pixel(40, 101 + 17 * 5));
        assertEquals(BACKGROUND, Game.pixel(40, 101 + 17 * 4));
        this.game.press(Game.DOWN);
        assertEquals(0, this.game.getInt("menuIndex"));
        assertEquals(BAR, Game.pixel(40, 101));
        assertEquals(BACKGROUND, Game.pixel(40, 101 + 17 * 5));
    }
}
