import org.junit.After;

/** A test that plays one started game and ends it afterwards. */
abstract class GameCase {
    Game game;

    @After
    public void stopGame() {
        this.game.stop();
    }
}
