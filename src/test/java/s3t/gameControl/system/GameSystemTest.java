/*
 * Tests the GameSystem loop through a running game: pass rate, pause and resume, stop and what it
 * clears, delivery of global messages to the update hook, pacing when the hook throws, and
 * deletion at the end of a pass. getEngineTime is read as a pass counter, and the hook as a call
 * made once per pass.
 */
package s3t.gameControl.system;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameEntities.Entity;
import s3t.gameEntities.ScenarioItem;
import s3t.gameEntities.ScenarioLayer;
import s3t.gameEntities.eScenarioBehavior;

public class GameSystemTest extends GameFixture {

    @Test
    public void loopRunsAboutFiftyPassesASecondPausesAndStops() {
        scenario("s", 400, 200);
        Entity e = entity("e", 10, 10, 10, 10, Color.red);
        final int[] updates = {0};
        GameSystem.setObjGameUpdate(m -> updates[0]++);
        CountingAI ai = new CountingAI();
        start();
        GameSystem.setAIforEntity(e, ai);
        assertTrue(GameSystem.isRunning());

        long before = GameSystem.getEngineTime();
        sleep(1000);
        long passes = GameSystem.getEngineTime() - before;
        // About fifty passes a second, with room for timing jitter.
        assertTrue("passes in a second: " + passes, passes >= 30 && passes <= 60);

        GameSystem.setGamePaused(true);
        assertTrue(GameSystem.isPaused());
        // Lets a pass already under way finish before the counts are taken.
        sleep(60);
        int pausedUpdates = updates[0];
        int pausedActions = ai.count;
        waitFrames(5);
        assertEquals(pausedUpdates, updates[0]);
        assertEquals("AI actions pause too", pausedActions, ai.count);

        GameSystem.setGamePaused(false);
        assertFalse(GameSystem.isPaused());
        assertEventually(() -> updates[0] > pausedUpdates && ai.count > pausedActions);

        GameSystem.stop();
        // stop empties the entity collection and clears the current scenario.
        assertEquals(0, GameSystem.getEntityCollection().size());
        assertNull(GameSystem.getScenarioCollection().getScenarioAtual());
        sleep(60);
        // Once stopped, the pass counter no longer moves.
        long stoppedAt = GameSystem.getEngineTime();
        sleep(100);
        assertEquals(stoppedAt, GameSystem.getEngineTime());
    }

    @Test
    public void updateHookGetsEachPassMessagesOnce() {
        scenario("s", 400, 200);
        final List<List<String>> got = Collections.synchronizedList(new ArrayList<List<String>>());
        // The list is copied so later changes to the one passed in cannot alter what was recorded.
        GameSystem.setObjGameUpdate(m -> got.add(new ArrayList<String>(m)));
        start();
        GameSystem.setGamePaused(true);
        sleep(60);
        GameSystem.addGlobalMessage("a");
        GameSystem.addGlobalMessage("b");
        // Cleared after the messages are queued, so only passes after resume are recorded: the
        // first gets a and b in order, and the next gets nothing, so each message is delivered
        // once.
        got.clear();
        GameSystem.setGamePaused(false);
        assertEventually(() -> got.size() >= 2);
        assertEquals(Arrays.asList("a", "b"), got.get(0));
        assertEquals(Collections.emptyList(), got.get(1));
    }

    @Test
    public void messagesAddedWhileTheHookRunsReachTheNextPass() {
        scenario("s", 400, 200);
        final List<String> got = new CopyOnWriteArrayList<String>();
        GameSystem.setObjGameUpdate(m -> {
            got.addAll(m);
            // The sleep keeps the hook busy while the test adds messages; all 50 must still
            // arrive.
            sleep(10);
        });
        start();
        for (int i = 0; i < 50; i++) {
            GameSystem.addGlobalMessage("m" + i);
            sleep(2);
        }
        assertEventually(() -> got.size() == 50);
    }

    @Test
    public void aPassThatThrowsStillWaitsForItsTurn() {
        scenario("s", 400, 200);
        final int[] updates = {0};
        start();
        GameSystem.setObjGameUpdate(m -> {
            updates[0]++;
            throw new IllegalStateException("update failed");
        });
        // At about fifty passes a second, half a second gives around 25; more than 40 would mean
        // failing passes run without waiting for their turn.
        sleep(500);
        assertTrue("passes in half a second: " + updates[0], updates[0] <= 40);
    }

    @Test
    public void deletedEntitiesAndItemsLeaveAtTheEndOfThePass() {
        scenario("s", 400, 200);
        ScenarioLayer layer = new ScenarioLayer("l", eScenarioBehavior.PASS);
        ScenarioItem item = new ScenarioItem("i", box(10, 10, Color.green), 50, 50);
        layer.addScenarioItem(item);
        GameSystem.getScenarioCollection().getScenarioAtual().addScenarioLayer(layer);
        Entity deleted = entity("deleted", 10, 10, 10, 10, Color.red);
        Entity self = entity("self", 30, 10, 10, 10, Color.red);
        Entity kept = entity("kept", 60, 10, 10, 10, Color.red);
        CountingAI ai = new CountingAI();
        start();
        GameSystem.setAIforEntity(deleted, ai);
        assertEventually(() -> ai.count > 0);

        // Three ways to delete an entity or item; all take effect at the end of the pass, leaving
        // only kept and an empty layer.
        GameSystem.deleteEntity(deleted);
        self.delete();
        item.delete();
        assertEventually(() -> GameSystem.getEntityCollection().size() == 1);
        assertSame(kept, GameSystem.getEntityCollection().get(0));
        assertEventually(() -> layer.getScenarioItemsList().isEmpty());
        sleep(60);
        int count = ai.count;
        sleep(150);
        // The deleted entity's AI count must stay still, showing its action stopped with it.
        assertEquals("its AI is unset", count, ai.count);
    }
}
