/*
 * Follows the intro from a fresh start. State 1 shows logo1 at the centre, and state 3 shows logo2
 * and logo3. State 12 shows the menu with row 0 in the bar colour and the s0.png sound icon.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameCase {
    @Test
    public void introShowsTheLogosThenTheMenuWithItsAssets() {
        this.game = Game.start();
        this.game.waitForState(1, 2000);
        Game.sleep(200);
        assertEquals(Game.colourOf("/logo1.png"), Game.pixel(88, 110));
        this.game.waitForState(3, 4000);
        Game.sleep(200);
        assertEquals(Game.colourOf("/logo2.png"), Game.pixel(20, 20));
        assertEquals(Game.colourOf("/logo3.png"), Game.pixel(88, 130));
        this.game.waitForState(12, 4000);
        Game.sleep(200);
        assertEquals(0, this.game.getInt("menuIndex"));
        assertEquals(0xffae00, Game.pixel(40, 101));
        assertEquals(Game.colourOf("/s0.png"), Game.pixel(106, 138));
    }
}
