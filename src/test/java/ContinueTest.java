/*
 * Checks menu item 1, continue, which reads the gameinfo record as total score then level. With a
 * saved record, play resumes at the saved level with the saved total. With the record deleted,
 * play keeps whatever level the canvas already holds and starts from a total of 0. Either way the
 * level starts with 6 gifts left.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import org.junit.Test;

public class ContinueTest extends GameCase {
    @Test
    public void continueStartsTheSavedLevelWithTheSavedTotal() {
        this.game = Game.atMenu();
        SantaCanvas.saveStrings(new String[] {"700", "1"}, "gameinfo");
        this.game.choose(1).waitForState(111, 2000);
        assertEquals(1, this.game.getInt("level"));
        assertEquals(700, this.game.getInt("totalScore"));
        assertEquals(6, this.game.getInt("giftsLeft"));
    }

    @Test
    public void continueBeforeAnythingIsSavedStartsTheCurrentLevel() throws Exception {
        this.game = Game.atMenu();
        try {
            // The delete throws when no store exists, which is already the state this test wants,
            // so that exception is ignored.
            RecordStore.deleteRecordStore("gameinfo");
        } catch (RecordStoreNotFoundException nothingSaved) {
        }
        int level = this.game.getInt("level");
        this.game.choose(1).waitForState(111, 2000);
        assertEquals(level, this.game.getInt("level"));
        assertEquals(0, this.game.getInt("totalScore"));
        assertEquals(6, this.game.getInt("giftsLeft"));
    }
}
