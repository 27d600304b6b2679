/*
 * Checks what happens when another Displayable replaces the canvas during play: the game moves to
 * state 21. Showing the canvas again moves it to state 22 on a white display, and a key then
 * returns it to play state 111.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class HiddenTest extends GameCase {
    @Test
    public void hidingThePlayPausesOnAClearedDisplayAndAKeyResumes() {
        this.game = Game.atMenu().choose(0);
        this.game.waitForState(111, 2000);
        this.game.display.setCurrent(new Form("other"));
        this.game.waitForState(21, 1000);
        this.game.display.setCurrent((Displayable) this.game.canvas);
        this.game.waitForState(22, 1000);
        Game.sleep(200);
        assertEquals(0xffffff, Game.pixel(20, 40));
        this.game.press(Game.FIRE);
        assertEquals(111, this.game.state());
    }
}
