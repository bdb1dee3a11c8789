/*
 * Drives the collision engine through a running game. The tests cover landing on solid items and
 * the events that report it, which items block sideways movement, Item actions on touch, including
 * one that adds an entity mid-pass, and attack rectangles. Each test builds its scene with
 * GameFixture helpers, starts the loop and then polls positions and listener events. Listeners are
 * called from the loop while the test reads, hence the copy-on-write lists.
 */
package s3t.gameControl.engines;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.system.GameSystem;
import s3t.gameControl.events.CollisionEvent;
import s3t.gameEntities.Entity;
import s3t.gameEntities.Item;
import s3t.gameEntities.Physics;
import s3t.gameEntities.Scenario;
import s3t.gameEntities.ScenarioItem;
import s3t.gameEntities.ScenarioLayer;
import s3t.gameEntities.eScenarioBehavior;
import s3t.graphicsElements.ImageCollection;

public class CollisionEngineTest extends GameFixture {

    /**
     * Each item gets its own layer with the given behaviour, named from x and y joined together,
     * so (1, 23) and (12, 3) would both be named "layer123".
     */
    private static ScenarioItem item(Scenario s, eScenarioBehavior behavior, int x, int y, int w, int h) {
        ScenarioLayer layer = new ScenarioLayer("layer" + x + y, behavior);
        ScenarioItem item = new ScenarioItem("item" + x + y, box(w, h, Color.gray), x, y);
        layer.addScenarioItem(item);
        s.addScenarioLayer(layer);
        return item;
    }

    @Test
    public void entitiesLandOnSolidItemsAndHearOfItOnce() {
        Scenario s = scenario("s", 400, 200);
        s.getPhysicCollection().addPhysic(new Physics("gravity", 0, 0, 0, 3, 1, true));
        // The floor's top is at y 80, so a 20-tall entity falling from y 0 comes to rest at y 60.
        ScenarioItem floor = item(s, eScenarioBehavior.SOLID, 0, 80, 200, 20);
        Entity e = entity("e", 50, 0, 20, 20, Color.red);
        final List<CollisionEvent> events = new CopyOnWriteArrayList<CollisionEvent>();
        e.setCollisionListener(events::add);
        start();
        // Waits for both the resting position and a last event that names the floor.
        assertEventually(() -> e.getY() == 60 && !events.isEmpty()
                && events.get(events.size() - 1).getCollidedList().contains(floor));
        CollisionEvent landed = events.get(events.size() - 1);
        assertSame(e, landed.getEntity());
        assertEquals(CollisionEvent.COLLISION_DOWN, landed.getCollidedSide(floor));
        // An event is only sent when the collision changes, so five more frames of standing still
        // add none.
        int heard = events.size();
        waitFrames(5);
        assertEquals("an unchanged event is not sent again", heard, events.size());
        assertEquals(60, e.getY(), 3);
    }

    @Test
    public void onlyCollidingSolidItemsPushAndFromTheSideHit() {
        Scenario s = scenario("s", 400, 200);
        // The wall spans x 100 to 120 and y 0 to 30. Each entity is 20 tall and rides in the band
        // of one item: the wall, a PASS item at y 35, a solid item that will not collide at y 60,
        // or the wall again while ignoring scenarios.
        ScenarioItem wall = item(s, eScenarioBehavior.SOLID, 100, 0, 20, 30);
        item(s, eScenarioBehavior.PASS, 100, 35, 20, 20);
        item(s, eScenarioBehavior.SOLID, 100, 60, 20, 20).setWillCollide(false);
        Entity walker = entity("walker", 60, 5, 20, 20, Color.red);
        Entity passing = entity("passing", 60, 35, 20, 20, Color.red);
        Entity notColliding = entity("notColliding", 60, 60, 20, 20, Color.red);
        Entity ignoring = entity("ignoring", 60, 5, 20, 20, Color.red);
        ignoring.setIgnoreScenarios(true);
        final List<CollisionEvent> events = new CopyOnWriteArrayList<CollisionEvent>();
        walker.setCollisionListener(events::add);
        for (Entity e : new Entity[] {walker, passing, notColliding, ignoring})
            e.applyAceleration(3, 0, 0, 0);
        start();
        // Passing x 130 puts an entity beyond the items' right edge at 120, so those three went
        // through.
        assertEventually(() -> passing.getX() > 130 && notColliding.getX() > 130 && ignoring.getX() > 130);
        // The walker is 20 wide, so stopping against the wall's left side at 100 leaves it at x
        // 80.
        assertEquals("stopped at the wall", 80, walker.getX(), 3);
        CollisionEvent last = events.get(events.size() - 1);
        assertEquals(CollisionEvent.COLLISION_RIGHT, last.getCollidedSide(wall));
    }

    /**
     * The item is 10 x 10 at y 10. Its action records "item:entity" and deletes the item, so each
     * item acts once.
     */
    private static Item item(String name, int x, List<String> touches) {
        Item item = new Item(name, x, 10, GameSystem.getScenarioCollection().getScenarioAtual());
        ImageCollection images = new ImageCollection();
        images.add("default", box(10, 10, Color.yellow));
        item.setImageCollection(images);
        item.setAction((i, entity) -> {
            touches.add(i.getName() + ":" + entity.getName());
            i.delete();
        });
        GameSystem.getEntityCollection().addEntity(item);
        return item;
    }

    @Test
    public void itemsActWhenAnEntityTouchesThem() {
        scenario("s", 400, 200);
        Entity walker = entity("walker", 10, 10, 10, 10, Color.red);
        entity("neighbour", 140, 10, 10, 10, Color.red);
        final List<String> touches = new CopyOnWriteArrayList<String>();
        item("coin", 50, touches);
        item("gem", 55, touches);
        item("edge", 150, touches);
        // Moves of 10, 9.5 and so on down to 0.5 sum to 105, so the walker comes to rest at 10 +
        // 105 = 115.
        walker.applyAceleration(10, 0, -0.5, 0);
        start();
        assertEventually(() -> walker.getX() == 115);
        // The walker, spanning x 115 to 125 at rest, crossed the coin at 50 and the gem at 55 and
        // never reached the edge item at 150.
        assertEquals(Arrays.asList("coin:walker", "gem:walker"), touches);
        assertNull(GameSystem.getEntityCollection().getEntityByName("coin"));
        // The neighbour spans x 140 to 150 and only meets the edge item's left side at 150.
        assertNotNull("sharing an edge is no touch", GameSystem.getEntityCollection().getEntityByName("edge"));
    }

    @Test
    public void anEntityThatAnItemAddsDuringThePassDoesNotStopIt() {
        scenario("s", 400, 200);
        entity("walker", 10, 10, 10, 10, Color.red);
        final List<String> touches = new CopyOnWriteArrayList<String>();
        final List<CollisionEvent> events = new CopyOnWriteArrayList<CollisionEvent>();
        // This replaces the helper's action: the chest spawns a new entity far from everything in
        // the middle of the pass.
        item("chest", 15, touches).setAction((i, entity) -> {
            touches.add(i.getName());
            entity("spawned", 100, 100, 10, 10, Color.blue).setCollisionListener(events::add);
            i.delete();
        });
        start();
        assertEventually(() -> GameSystem.getEntityCollection().getEntityByName("chest") == null);
        assertEquals(Arrays.asList("chest"), touches);
        // Exactly one event must reach the spawned entity's listener.
        assertEventually(() -> events.size() == 1);
    }

    @Test
    public void attackRectanglesMarkTheEntitiesTheyHit() {
        scenario("s", 400, 200);
        Entity fighter = entity("fighter", 10, 10, 20, 20, Color.red);
        // The rectangle is relative to the fighter's position, so it covers x 30 to 40 and y 10 to
        // 20. It overlaps hit (x 35 to 55) but not missed (x 100 to 120).
        fighter.getImageCollection().addAttackRectangle("default", new Rectangle(20, 0, 10, 10), 0);
        Entity hit = entity("hit", 35, 10, 20, 20, Color.red);
        Entity missed = entity("missed", 100, 10, 20, 20, Color.red);
        final List<CollisionEvent> events = new CopyOnWriteArrayList<CollisionEvent>();
        fighter.setCollisionListener(events::add);
        start();
        assertEventually(() -> !events.isEmpty() && !events.get(events.size() - 1).getAttackeList().isEmpty());
        List<Entity> attacked = events.get(events.size() - 1).getAttackeList();
        assertTrue(attacked.contains(hit));
        assertFalse(attacked.contains(missed));
        assertFalse(attacked.contains(fighter));
    }
}
