/*
 * Fills the nine-place score table with scores 900 down to 100, and saves a total of 550. Once
 * continue has been left, opening the score screen, state 796, inserts 550 fifth, dated today, and
 * drops 100. Opening the screen a second time must leave both stores unchanged.
 */
import static org.junit.Assert.assertArrayEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class HighScoreTest extends GameCase {
    @Test
    public void theTotalTakesItsPlaceDatedTodayOnceADay() {
        this.game = Game.atMenu();
        String old = "2020.01.01";
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        SantaCanvas.saveStrings(new String[] {old, old, old, old, old, old, old, old, old}, "scdate");
        SantaCanvas.saveInts(new int[] {900, 800, 700, 600, 500, 400, 300, 200, 100}, "scvalue");
        SantaCanvas.saveStrings(new String[] {"550", "0"}, "gameinfo");
        // The right-soft pair ends the continued level, so item 3 can be chosen from the menu.
        this.game.choose(1).press(Game.RIGHT_SOFT, Game.RIGHT_SOFT).choose(3);
        this.game.waitForState(796, 2000);
        String[] dates = {old, old, old, old, today, old, old, old, old};
        int[] scores = {900, 800, 700, 600, 550, 500, 400, 300, 200};
        assertArrayEquals(dates, SantaCanvas.loadStrings("scdate"));
        assertArrayEquals(scores, SantaCanvas.loadInts("scvalue"));

        this.game.press(Game.RIGHT_SOFT).waitForState(12, 1000);
        this.game.choose(3).waitForState(796, 2000);
        assertArrayEquals(dates, SantaCanvas.loadStrings("scdate"));
        assertArrayEquals(scores, SantaCanvas.loadInts("scvalue"));
        this.game.press(Game.RIGHT_SOFT).waitForState(12, 1000);
    }
}
