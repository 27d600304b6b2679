/*
 * Saves a continue point, leaves it, then starts a new game. Item 0 must reset total and level to
 * 0 and load l0.bin into the board. The level keys are then played with checks along the way,
 * ending in result state 121 with all six gifts collected.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class PlayTest extends GameCase {
    @Test
    public void newGameLoadsLevelZeroAndItsKeysPlayItToTheResult() throws Exception {
        this.game = Game.atMenu();
        SantaCanvas.saveStrings(new String[] {"700", "3"}, "gameinfo");
        this.game.choose(1).press(Game.RIGHT_SOFT, Game.RIGHT_SOFT).choose(0);
        this.game.waitForState(111, 2000);
        assertEquals(0, this.game.getInt("totalScore"));
        assertEquals(0, this.game.getInt("level"));

        DataInputStream file = new DataInputStream(getClass().getResourceAsStream("/l0.bin"));
        // The level file has 8 header bytes before 12 rows of 14 cells. The loaded board matches
        // it except at row 5, column 4, where the player's start holds 4.
        file.skipBytes(8);
        byte[][] board = (byte[][]) this.game.get("board");
        for (int row = 0; row < 12; row++) {
            byte[] cells = new byte[14];
            file.readFully(cells);
            if (row == 5) {
                cells[4] = 4;
            }
            assertArrayEquals(cells, board[row]);
        }
        assertEquals(5, this.game.getInt("playerRow"));
        assertEquals(4, this.game.getInt("playerCol"));
        assertEquals(6, this.game.getInt("giftsLeft"));
        // Board cell row 7, column 8 is drawn at x 8*16+11, y 10+7*16+11 (16-pixel tiles, offset
        // 10 down) and must show tile 16's colour.
        assertEquals(Game.tileColour(16), Game.pixel(8 * 16 + 11, 10 + 7 * 16 + 11));

        this.game.press(Game.RIGHT, Game.RIGHT, Game.RIGHT, Game.RIGHT, Game.RIGHT);
        assertEquals(7, this.game.getInt("playerRow"));
        Game.sleep(700);
        assertEquals(-51, this.game.getInt("offsetX"));
        this.game.press(Game.LEFT);
        assertEquals(true, this.game.get("carrying"));
        // Starts at index 6 because the first six level keys, five RIGHTs and one LEFT, were
        // already pressed above.
        for (int i = 6; i < Game.LEVEL_KEYS.length; i++) {
            this.game.press(Game.LEVEL_KEYS[i]);
        }
        this.game.waitForState(121, 1000);
        assertEquals(6, this.game.getInt("giftsCollected"));
    }
}
