import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Starts Entry the way the host does, in MicroEmulator's headless mode, and plays it through the
 * key presses the host's display access delivers.
 */
final class Game {
    /** The key codes MicroEmulator's default device gives its arrow and centre keys. */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42, POUND = 35;
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    /**
     * Plays the shared level layout from its start to the house: dig right and take three gifts,
     * slide down, take the sled and three gifts going left, climb the ladder, enter the house.
     * The last press on the house ends the level.
     */
    static final int[] LEVEL_KEYS = {RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, LEFT, LEFT, LEFT, LEFT, LEFT, LEFT, LEFT,
            UP, UP, UP, UP, LEFT, LEFT};

    final Object canvas;
    /** The host's access to this MIDlet's display, which delivers keys as the phone does. */
    final DisplayAccess display;

    private Game(Object canvas, DisplayAccess display) {
        this.canvas = canvas;
        this.display = display;
    }

    /** Starts the MIDlet; the intro runs on its own. */
    static Game start() {
        Entry.instance = null;
        Headless.main(new String[] {"--appclassloader", "system", "Entry"});
        long end = System.currentTimeMillis() + 10000;
        while (Entry.instance == null || Entry.instance.display.getCurrent() == null
                || MIDletBridge.getCurrentMIDlet() != Entry.instance
                || MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent() != Entry.instance.display.getCurrent()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet did not start");
            sleep(20);
        }
        return new Game(Entry.instance.display.getCurrent(), MIDletBridge.getMIDletAccess().getDisplayAccess());
    }

    /** Starts the MIDlet and ends the intro with a key, as a user may. */
    static Game atMenu() {
        Game game = start();
        while (game.state() != 12) {
            game.press(POUND);
        }
        return game;
    }

    /** Ends the game loop, as exit does, and waits until the host has destroyed the MIDlet. */
    void stop() {
        set("running", Boolean.FALSE);
        awaitDestroyed();
    }

    void awaitDestroyed() {
        long end = System.currentTimeMillis() + 3000;
        while (MIDletBridge.getCurrentMIDlet() == Entry.instance) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the MIDlet was not destroyed");
            sleep(20);
        }
        sleep(100);
    }

    /** Delivers one key and waits until the game has drawn its effect. */
    Game press(int keyCode) {
        this.display.keyPressed(keyCode);
        this.display.keyReleased(keyCode);
        sleep(150);
        long end = System.currentTimeMillis() + 3000;
        while (Boolean.TRUE.equals(get("sliding")) || Boolean.TRUE.equals(get("moving"))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the player never came to rest");
            sleep(20);
        }
        return this;
    }

    Game press(int... keyCodes) {
        for (int i = 0; i < keyCodes.length; i++) {
            press(keyCodes[i]);
        }
        return this;
    }

    /** Moves the menu bar down to the item and selects it with '*'. */
    Game choose(int item) {
        while (getInt("menuIndex") != item) {
            press(DOWN);
        }
        return press(STAR);
    }

    void waitForState(int state, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (state() != state) {
            if (System.currentTimeMillis() > end) throw new AssertionError("state " + state() + ", not " + state);
            sleep(20);
        }
    }

    int state() {
        return ((Integer) get("state")).intValue();
    }

    int getInt(String name) {
        return ((Integer) get(name)).intValue();
    }

    byte cell(int row, int col) {
        return ((byte[][]) get("board"))[row][col];
    }

    Object get(String name) {
        try {
            return field(name).get(this.canvas);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    void set(String name, Object value) {
        try {
            field(name).set(this.canvas, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private Field field(String name) {
        try {
            Field f = this.canvas.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour of one pixel of the device's display image, as 0xRRGGBB. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** The colour at the top-left corner of one of the game's images. */
    static int colourOf(String resource) {
        try {
            return ImageIO.read(Game.class.getResource(resource)).getRGB(0, 0) & 0xffffff;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The colour of one tile of the /z pack, read the way the game reads it. */
    static int tileColour(int index) {
        try {
            DataInputStream in = new DataInputStream(Game.class.getResourceAsStream("/z"));
            in.skipBytes(10);
            byte[] length = new byte[4];
            for (int i = 0; ; i++) {
                in.readFully(length);
                byte[] png = new byte[length[0] << 12 | length[1] << 8 | length[2] << 4 | length[3]];
                in.readFully(png);
                if (i == index) {
                    return ImageIO.read(new ByteArrayInputStream(png)).getRGB(0, 0) & 0xffffff;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
