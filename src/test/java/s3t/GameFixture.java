/*
 * Recreates a game's setup around the static GameSystem for engine tests. scenario adds one and
 * makes it current, entity adds an entity with a single solid image to that current scenario, so
 * scenario must be called first. start runs the loop on a TestPanel whose frames land in an image
 * that tests read pixel by pixel. All waits poll with a three-second limit. stopGame runs after
 * every test and clears the shared static state so no test sees another's entities, hooks or
 * settings.
 */
package s3t;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;

import org.junit.After;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.AIAction;
import s3t.gameEntities.Entity;
import s3t.gameEntities.IAMessage;
import s3t.gameEntities.Scenario;
import s3t.graphicsElements.ImageCollection;
import s3t.graphicsElements.SimpleImage;

/**
 * What a game does around the engine: a panel, a scenario, entities and the loop. GameSystem is
 * static, so every test leaves it stopped and reset.
 */
public abstract class GameFixture {

    /**
     * The game's window: createImage gives the back buffer, and each frame that paintScreen copies
     * lands in screen, which the tests read.
     */
    public static class TestPanel extends JPanel {
        public final BufferedImage screen;
        /**
         * Volatile because it is counted on the painting thread and read by the test thread.
         */
        private volatile int frames;

        public TestPanel(int w, int h) {
            // The panel is never placed in a window, so its size is set directly.
            setSize(w, h);
            screen = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        }

        @Override
        public Image createImage(int w, int h) {
            // Component.createImage returns null when the component is not displayable, so the
            // back buffer has to come from here.
            return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        }

        @Override
        public Graphics getGraphics() {
            // Each call is counted as one frame reaching the screen, which is what waitFrames
            // counts.
            frames++;
            return screen.getGraphics();
        }

        public Color pixel(int x, int y) {
            // The image has no alpha, so the returned Color is opaque and compares equal to
            // constants such as Color.red.
            return new Color(screen.getRGB(x, y));
        }
    }

    /** Counts its cycles on its own thread and keeps what it receives. */
    public static class CountingAI extends AIAction {
        /**
         * Volatile because they are written on the AI's thread and read by the test.
         */
        public volatile int count;
        public volatile Thread ranOn;
        /**
         * Copy-on-write, because messages may be added from another thread while a test reads the
         * list.
         */
        public final java.util.List<String> received = new java.util.concurrent.CopyOnWriteArrayList<String>();

        @Override
        public void doAction(Entity e) {
            ranOn = Thread.currentThread();
            count++;
        }

        @Override
        public void receiveMessage(IAMessage msg) {
            received.add(msg.getMessage());
        }
    }

    protected final TestPanel panel = new TestPanel(200, 100);
    protected boolean started;

    /** Adds a scenario, which becomes the current one. */
    protected static Scenario scenario(String id, int w, int h) {
        Scenario s = new Scenario(id, id, w, h);
        GameSystem.getScenarioCollection().addScenario(s);
        return s;
    }

    public static BufferedImage image(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        return img;
    }

    protected static SimpleImage box(int w, int h, Color c) {
        return new SimpleImage(image(w, h, c));
    }

    /** An entity of the current scenario with one w x h image, added to the collection. */
    protected static Entity entity(String name, double x, double y, int w, int h, Color c) {
        Entity e = new Entity(name, x, y, GameSystem.getScenarioCollection().getScenarioAtual());
        ImageCollection images = new ImageCollection();
        images.add("default", box(w, h, c));
        e.setImageCollection(images);
        GameSystem.getEntityCollection().addEntity(e);
        return e;
    }

    /** Starts the loop as a game does and waits for the first frame on the panel. */
    protected void start() {
        GameSystem.init();
        GameSystem.setPaintPanel(panel);
        started = true;
        assertEventually(GameSystem::isRunning);
        // Two frames are awaited because the first one counted may already have been under way
        // before the panel was set.
        waitFrames(2);
    }

    /** Waits until n more frames have reached the panel, so at least one whole frame is new. */
    protected void waitFrames(int n) {
        // The target is relative to the current count: with n = 2 and 10 frames so far, the wait
        // ends at 12.
        final int target = panel.frames + n;
        assertEventually(() -> panel.frames >= target);
    }

    public static boolean waitUntil(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before the deadline, so a condition that is already true
        // returns true at once, even with ms 0.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            sleep(5);
        }
        return true;
    }

    protected static void assertEventually(BooleanSupplier condition) {
        org.junit.Assert.assertTrue(waitUntil(condition, 3000));
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that helpers and lambdas can sleep without declaring
            // InterruptedException.
            throw new RuntimeException(e);
        }
    }

    @After
    public void stopGame() {
        // The loop is only stopped if this test started it.
        if (started) {
            try {
                // A NullPointerException here is taken as the test having stopped the game
                // already, and it is ignored.
                GameSystem.stop();
            } catch (NullPointerException alreadyStopped) {
            }
            // Gives a pass still under way time to finish before the shared state is reset.
            sleep(60);
        }
        // These settings are static and outlive a test, so they are cleared every time.
        GameSystem.reset();
        GameSystem.setObjGameUpdate(null);
        GameSystem.setShowCollisionRectangles(false);
    }
}
