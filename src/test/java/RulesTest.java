/*
 * Drives the player through level 0 to check the movement rules. UP from the start does nothing,
 * and pushing right changes cells (4,5) and (5,5). Reaching the house at (3,1) ends nothing unless
 * every gift has been taken and the sled is carried: play stays in state 111 otherwise.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules play rests on, each played on level 0 from its start at row 5, column 4. */
public class RulesTest extends GameCase {
    private static final int U = Game.UP, D = Game.DOWN, L = Game.LEFT, R = Game.RIGHT;

    /**
     * Asserts the player's position as row then column, read from the canvas fields.
     */
    private void at(int row, int col) {
        assertEquals(row, this.game.getInt("playerRow"));
        assertEquals(col, this.game.getInt("playerCol"));
    }

    @Test
    public void laddersAndSnowballsRuleTheMovesAndTheHouseWantsTheSled() {
        this.game = Game.atMenu().choose(0).press(U);
        at(5, 4);
        this.game.press(R);
        // The first push turns cell (4,5) to 3, and the second turns it to 4 while (5,5) becomes
        // 3.
        assertEquals(3, this.game.cell(4, 5));
        this.game.press(R);
        assertEquals(4, this.game.cell(4, 5));
        assertEquals(3, this.game.cell(5, 5));
        this.game.press(L);
        at(5, 6);
        this.game.press(R, R, L, D, D, L, L, L, L, L, U, U, U, U, U);
        at(3, 2);
        // Two LEFT presses from (3,2) move only one cell, onto the house. With no sled carried,
        // the level stays in play.
        this.game.press(L, L);
        at(3, 1);
        assertEquals(0, this.game.getInt("giftsLeft"));
        assertEquals(false, this.game.get("carrying"));
        assertEquals(111, this.game.state());
    }

    @Test
    public void theHouseWantsEveryGift() {
        this.game = Game.atMenu().choose(0).press(L, L, D, D, R, R, R, R, R, R, L, L, L, L, L, L, U, U, U, U, L, D);
        at(3, 1);
        assertEquals(true, this.game.get("carrying"));
        assertEquals(3, this.game.getInt("giftsLeft"));
        assertEquals(111, this.game.state());
    }
}
