/*
 * Builds small scenes through GameFixture and checks how entities behave: movement under
 * acceleration and friction, the image drawn for the current key, the animation listener, lookup
 * and removal in the EntityCollection, cloning, and whether an entity counts as on screen. Pixel
 * checks read the fixture's panel, and an entity at 10,10 shows at pixel 15,15, so the camera
 * starts at the origin.
 */
package s3t.gameEntities;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.events.AnimationEvent;
import s3t.gameControl.events.CollisionListener;
import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.collections.EntityCollection;

public class EntityTest extends GameFixture {

    @Test
    public void entitiesMoveWithFrictionAndShowTheImageOfTheirKey() {
        scenario("s", 400, 200);
        Entity e = entity("e", 10, 10, 10, 10, Color.red);
        e.getImageCollection().add("walk", box(10, 10, Color.green));
        e.getImageCollection().setDefaultKey("default");
        final List<AnimationEvent> events = new CopyOnWriteArrayList<AnimationEvent>();
        e.setAnimationListener(events::add);
        start();
        assertEquals(Color.red, panel.pixel(15, 15));
        // The listener has already fired by the time start returns, and the event carries both the
        // entity and its image collection.
        assertSame(e, events.get(0).getEntity());
        assertSame(e.getImageCollection(), events.get(0).getiCollection());

        e.setImageKey("walk");
        e.applyAceleration(5, 0, -1, 0);
        // Starting at 10, steps of 5, 4, 3, 2 and 1, with friction taking 1 off each pass, give 10
        // + 15 = 25.
        assertEventually(() -> e.getX() == 25);
        // Extra frames show that the entity stays at 25 and that friction does not push it back
        // once the speed reaches zero.
        waitFrames(3);
        assertEquals("friction stops it, never reverses it", 25, e.getX(), 0);
        assertEquals(0, e.getAcelX(), 0);
        // With x at 25 and width 10 the box spans 25 to 34, so pixel 30,15 falls on the green
        // "walk" image.
        assertEquals(Color.green, panel.pixel(30, 15));
    }

    @Test
    public void collectionFindsAndRemovesEntitiesByName() {
        scenario("s", 400, 200);
        EntityCollection entities = GameSystem.getEntityCollection();
        Entity a = entity("a", 10, 10, 10, 10, Color.red);
        entity("b", 30, 10, 10, 10, Color.red);
        start();
        assertSame(a, entities.getEntityByName("a"));
        entities.removeEntity("b");
        assertNull(entities.getEntityByName("b"));
        // Removal works by name and by reference, and after both removals the collection is empty.
        entities.removeEntity(a);
        assertEquals(0, entities.size());
    }

    @Test
    public void cloneCopiesPlaceImagesAndListeners() {
        Scenario s = scenario("s", 400, 200);
        Entity e = entity("e", 10, 20, 10, 10, Color.red);
        CollisionListener listener = ev -> { };
        e.setCollisionListener(listener);
        Entity copy = e.clone("copy");
        assertEquals("copy", copy.getName());
        assertEquals(10, copy.getX(), 0);
        assertEquals(20, copy.getY(), 0);
        assertSame(s, copy.getScenario());
        assertSame(listener, copy.getCollisionListener());
        // The clone gets its own image collection, yet it still holds the "default" key that the
        // fixture's entity was given.
        assertNotSame(e.getImageCollection(), copy.getImageCollection());
        assertTrue(copy.hasKey("default"));
    }

    @Test
    public void onlyVisibleEntitiesInsideTheViewAreOnScreen() {
        scenario("s", 1000, 200);
        Entity near = entity("near", 190, 10, 10, 10, Color.red);
        Entity far = entity("far", 260, 10, 10, 10, Color.red);
        Entity hidden = entity("hidden", 50, 10, 10, 10, Color.red);
        hidden.setVisible(false);
        start();
        // "near" at 190 overlaps the first 200 pixels of the view and "far" at 260 does not;
        // "hidden" lies inside the view but is invisible, so its pixel stays the black background.
        assertTrue(near.isOnScreen());
        assertFalse(far.isOnScreen());
        assertFalse(hidden.isOnScreen());
        assertEquals(Color.black, panel.pixel(55, 15));
    }
}
