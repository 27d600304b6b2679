/*
 * Stand-in for the phone's tone generator, which is a device and is not rebuilt here. It takes the
 * place of MicroEmulator's Manager, whose createPlayer(String) returns null, so the game's
 * "device://tone" player runs: it keeps the states, sequence, loop count and level it is given,
 * and prints a line where a phone would play the sequence. No sound is made.
 */
package javax.microedition.media;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;

public final class Manager {

    private Manager() {
    }

    /**
     * Gives "device://tone" a player that is also its own ToneControl and VolumeControl; any other
     * locator is refused.
     */
    public static Player createPlayer(String locator) throws MediaException {
        if (!"device://tone".equals(locator)) {
            throw new MediaException("no player for " + locator);
        }
        return (Player) Proxy.newProxyInstance(Manager.class.getClassLoader(),
                new Class[] {Player.class, ToneControl.class, VolumeControl.class}, new TonePlayer());
    }

    private static final class TonePlayer implements InvocationHandler {
        private int state = Player.UNREALIZED;
        private byte[] sequence;
        private int loopCount = 1;
        private int level = 100;

        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.equals("realize") || name.equals("deallocate")) {
                this.state = Player.REALIZED;
            } else if (name.equals("start")) {
                this.state = Player.STARTED;
                System.out.println("tone player: plays a tone sequence of " + this.sequence.length + " bytes, loop count " + this.loopCount);
            } else if (name.equals("stop")) {
                this.state = Player.PREFETCHED;
            } else if (name.equals("getState")) {
                return new Integer(this.state);
            } else if (name.equals("getControl")) {
                return proxy;
            } else if (name.equals("setSequence")) {
                this.sequence = (byte[]) args[0];
            } else if (name.equals("setLoopCount")) {
                this.loopCount = ((Integer) args[0]).intValue();
            } else if (name.equals("setLevel")) {
                this.level = ((Integer) args[0]).intValue();
                return new Integer(this.level);
            } else {
                throw new UnsupportedOperationException(name);
            }
            return null;
        }
    }
}
