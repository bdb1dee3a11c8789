/*
 * Tests AIAction threads in a running game. An action runs on its own thread, parks while its
 * entity is out of view, wakes when the loop sees it back, and ends when unset or when the game
 * stops. Messages arrive after their latency, with repeats dropped. Actions set during init or
 * while paused follow the game's pause state.
 */
package s3t.gameEntities;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.system.GameSystem;

public class AIActionTest extends GameFixture {

    @Test
    public void actionRunsOnItsThreadParksOffScreenAndStopsWhenUnset() {
        // The scenario is 1000 wide against a 200-wide panel, so x 500 is out of view.
        scenario("s", 1000, 200);
        Entity e = entity("e", 10, 10, 10, 10, Color.red);
        CountingAI ai = new CountingAI();
        start();
        GameSystem.setAIforEntity(e, ai);
        assertEventually(() -> ai.count > 3);
        // doAction runs on the thread the AI reports, not on the test's thread.
        assertSame(ai.getThread(), ai.ranOn);
        assertNotSame(Thread.currentThread(), ai.ranOn);

        e.setX(500);
        sleep(100);
        int parked = ai.count;
        sleep(200);
        assertEquals(parked, ai.count);
        e.setX(10);
        // Back in view, the action must resume within half a second.
        assertTrue("woken by the loop", waitUntil(() -> ai.count > parked, 500));

        GameSystem.unsetAIEntity(e);
        sleep(100);
        int stopped = ai.count;
        sleep(200);
        assertEquals(stopped, ai.count);
    }

    @Test
    public void messagesArriveAfterTheirLatencyAndRepeatsAreDropped() {
        scenario("s", 1000, 200);
        Entity e = entity("e", 10, 10, 10, 10, Color.red);
        Entity sender = entity("sender", 30, 10, 10, 10, Color.red);
        CountingAI ai = new CountingAI();
        start();
        GameSystem.setAIforEntity(e, ai);
        // The second "hi" repeats the first and is dropped, and nothing arrives before 300 ms.
        GameSystem.sendAIMessage(sender, e, "hi", 300);
        GameSystem.sendAIMessage(sender, e, "hi", 300);
        GameSystem.sendAIMessage(sender, e, "ho", 350);
        sleep(200);
        assertTrue(ai.received.isEmpty());
        assertEventually(() -> ai.received.size() == 2);
        sleep(100);
        assertEquals(Arrays.asList("hi", "ho"), ai.received);

        IAMessage hi = new IAMessage(sender, e, "hi", 300);
        IAMessage again = new IAMessage(sender, e, "hi", 310);
        // Equality ignores latency: 300 and 310 give equal messages.
        assertEquals(hi, again);
        assertEquals("equal messages hash alike", hi.hashCode(), again.hashCode());
    }

    @Test
    public void actionsSetAtInitOrWhilePausedFollowTheGameAndStopEndsThem() {
        scenario("s", 1000, 200);
        Entity e = entity("e", 10, 10, 10, 10, Color.red);
        Entity f = entity("f", 30, 10, 10, 10, Color.red);
        CountingAI atInit = new CountingAI();
        CountingAI whilePaused = new CountingAI();
        // init comes before the panel is set, and the AI is set in between.
        GameSystem.init();
        started = true;
        GameSystem.setAIforEntity(e, atInit);
        GameSystem.setPaintPanel(panel);
        assertEventually(() -> atInit.count > 0);

        GameSystem.setGamePaused(true);
        // An action set while paused must not run until the game resumes.
        GameSystem.setAIforEntity(f, whilePaused);
        sleep(200);
        assertEquals(0, whilePaused.count);
        GameSystem.setGamePaused(false);
        assertEventually(() -> whilePaused.count > 0);

        List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Records exceptions that escape the AI threads during stop; none are expected.
        Thread.setDefaultUncaughtExceptionHandler((t, x) -> uncaught.add(x));
        try {
            GameSystem.stop();
            assertEventually(() -> !atInit.getThread().isAlive() && !whilePaused.getThread().isAlive());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(Arrays.asList(), uncaught);
    }
}
