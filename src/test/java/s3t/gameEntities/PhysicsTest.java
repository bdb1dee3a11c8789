/*
 * Checks Physics fields in two ways. In the running game, the enabled fields of the current
 * scenario push entities on every pass, except entities that ignore physics or belong to another
 * scenario. On its own, getPointAction scales a field's force by the distance from its centre and
 * returns zero outside an action area.
 */
package s3t.gameEntities;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;

import org.junit.Test;

import s3t.GameFixture;

public class PhysicsTest extends GameFixture {

    @Test
    public void fieldsOfTheCurrentScenarioMoveItsEntitiesEachPass() {
        Scenario s = scenario("s", 1000, 1000);
        s.getPhysicCollection().addPhysic(new Physics("wind", 0, 0, 1, 0, 1, true));
        s.getPhysicCollection().addPhysic(new Physics("gravity", 0, 0, 0, 2, 1, true));
        Physics disabled = new Physics("disabled", 0, 0, 5, 0, 1, true);
        disabled.setDisabeld(true);
        s.getPhysicCollection().addPhysic(disabled);
        Entity moved = entity("moved", 10, 10, 10, 10, Color.red);
        Entity ignoring = entity("ignoring", 50, 10, 10, 10, Color.red);
        ignoring.setIgnorePhisycs(true);
        Entity elsewhere = entity("elsewhere", 80, 10, 10, 10, Color.red);
        elsewhere.setScenario(new Scenario("other", "other", 1000, 1000));
        start();
        assertEventually(() -> moved.getX() >= 20);
        // Wind adds 1 to x and gravity adds 2 to y per pass, so y gains twice what x gains; the
        // disabled field's 5 on x would break this ratio. Both coordinates are read under the
        // entity's lock so the check compares a matched pair.
        synchronized (moved) {
            assertEquals(2 * (moved.getX() - 10), moved.getY() - 10, 0);
        }
        assertEquals(10, ignoring.getY(), 0);
        assertEquals(10, elsewhere.getY(), 0);
    }

    @Test
    public void forceFallsOffFromTheCentreInsideTheActionArea() {
        Physics field = new Physics("p", 100, 100, 10, 5, 100, false);
        // With the centre at 100,100 and a range of 100, each axis falls off linearly with its
        // signed offset: x 120 gives 10 × (1 − 20/100) = 8, x 80 gives 12, and y 140 gives 5 × (1
        // − 40/100) = 3.
        assertArrayEquals(new float[] {8, 5}, field.getPointAction(120, 100), 0);
        assertArrayEquals(new float[] {12, 3}, field.getPointAction(80, 140), 0);
        field.setActionArea(new Rectangle(0, 0, 100, 100));
        assertArrayEquals("edges are inside", new float[] {10, 5}, field.getPointAction(100, 100), 0);
        // Once an action area is set, its edges still count as inside, and a point one pixel
        // beyond gets no force at all.
        assertArrayEquals(new float[] {0, 0}, field.getPointAction(101, 50), 0);
    }
}
