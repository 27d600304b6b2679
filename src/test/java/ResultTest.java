/*
 * Plays all 20 levels with the same keys. Each result scores 6*100-17 = 583, and the total grows
 * by 583 per level. After the last level the game reaches state 160 with gameinfo holding 20*583 =
 * 11660 and level 0. Left-soft then returns to the menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultTest extends GameCase {
    @Test
    public void eachResultScoresTheLevelAndLeadsOnUntilTheEnd() {
        this.game = Game.atMenu().choose(0);
        for (int level = 0; level < 20; level++) {
            this.game.waitForState(111, 2000);
            assertEquals(level, this.game.getInt("level"));
            this.game.press(Game.LEVEL_KEYS);
            this.game.waitForState(121, 1000);
            assertEquals(6 * 100 - 17, this.game.getInt("levelScore"));
            assertEquals((level + 1) * 583, this.game.getInt("totalScore"));
            this.game.press(Game.STAR);
        }
        this.game.waitForState(160, 1000);
        assertArrayEquals(new String[] {"11660", "0"}, SantaCanvas.loadStrings("gameinfo"));
        this.game.press(Game.LEFT_SOFT);
        this.game.waitForState(12, 1000);
    }
}
