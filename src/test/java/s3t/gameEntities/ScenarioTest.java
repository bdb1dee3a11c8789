/*
 * Checks the scenario side of the engine: which scenario the ScenarioCollection holds as current,
 * how a Scenario orders its layers, how a layer keeps items and graphic elements apart by name,
 * and how each layer shifts the camera by its velocity factor when drawing. The last test starts
 * the game, fixes the camera at x 100, and then reads both the camera offset handed to a probe
 * graphic and the pixels on the panel.
 */
package s3t.gameEntities;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.collections.ScenarioCollection;
import s3t.graphicsElements.common.AbstractGraphics;

public class ScenarioTest extends GameFixture {

    @Test
    public void scenarioCollectionKeepsTheCurrentScenario() {
        ScenarioCollection scenarios = GameSystem.getScenarioCollection();
        Scenario first = scenario("first", 100, 100);
        Scenario second = scenario("second", 100, 100);
        assertSame("the last added is current", second, scenarios.getScenarioAtual());
        scenarios.setScenarioAtual("first");
        assertSame(first, scenarios.getScenarioAtual());
        // An unknown name leaves the current scenario as it was instead of clearing it.
        scenarios.setScenarioAtual("unknown");
        assertSame(first, scenarios.getScenarioAtual());
        assertSame(second, scenarios.getScenario("second"));
        scenarios.removeScenario("second");
        assertNull(scenarios.getScenario("second"));
    }

    @Test
    public void upperLayersStayLastAndLayersFindTheirParts() {
        Scenario s = scenario("s", 100, 100);
        ScenarioLayer upper1 = new ScenarioLayer("u1", eScenarioBehavior.UPPER);
        ScenarioLayer pass = new ScenarioLayer("p", eScenarioBehavior.PASS);
        ScenarioLayer upper2 = new ScenarioLayer("u2", eScenarioBehavior.UPPER);
        ScenarioLayer solid = new ScenarioLayer("s", eScenarioBehavior.SOLID);
        s.addScenarioLayer(upper1);
        s.addScenarioLayer(pass);
        s.addScenarioLayer(upper2);
        s.addScenarioLayer(solid);
        List<ScenarioLayer> layers = s.getScenarioLayerList();
        assertEquals(4, layers.size());
        // UPPER layers are kept after all the others whatever order they were added in, so the
        // PASS and SOLID layers take the first two places.
        assertTrue(layers.indexOf(pass) < 2 && layers.indexOf(solid) < 2);
        assertSame(solid, s.getScenarioLayer("s"));

        ScenarioItem rock = new ScenarioItem("rock", box(5, 5, Color.gray), 0, 0);
        AbstractGraphics sky = new AbstractGraphics("sky") {
            @Override
            public void draw(Graphics g, int cameraX, int cameraY) {
            }
        };
        pass.addScenarioItem(rock);
        pass.addGraphItem(sky);
        assertSame(rock, pass.getScenarioItem("rock"));
        assertSame(sky, pass.getScenarioGraph("sky"));
        // Items and graphic elements are looked up separately, so a graphic's name finds no item.
        assertNull(pass.getScenarioItem("sky"));
        pass.removeGraphItem(sky);
        assertNull(pass.getScenarioGraph("sky"));
    }

    @Test
    public void layersScrollByTheirVelocityFactor() {
        Scenario s = scenario("s", 400, 100);
        // The probe's draw runs on the game loop while the test reads the list, hence the
        // synchronized wrapper.
        final List<Integer> cameraXs = Collections.synchronizedList(new ArrayList<Integer>());
        ScenarioLayer far = new ScenarioLayer("far", eScenarioBehavior.PASS);
        // A factor of 2 halves the scroll, and the probe records the camera x that this layer
        // receives.
        far.setVelocityFactor(2, 1);
        far.addScenarioItem(new ScenarioItem("hill", box(10, 10, Color.green), 60, 10));
        far.addGraphItem(new AbstractGraphics("probe") {
            @Override
            public void draw(Graphics g, int cameraX, int cameraY) {
                cameraXs.add(cameraX);
            }
        });
        ScenarioLayer pinned = new ScenarioLayer("pinned", eScenarioBehavior.PASS);
        // A factor of 0 pins the layer: its items are drawn at their scenario position whatever
        // the camera does.
        pinned.setVelocityFactor(0, 0);
        pinned.addScenarioItem(new ScenarioItem("sun", box(10, 10, Color.yellow), 5, 50));
        ScenarioLayer near = new ScenarioLayer("near", eScenarioBehavior.PASS);
        near.addScenarioItem(new ScenarioItem("rock", box(10, 10, Color.gray), 160, 50));
        s.addScenarioLayer(far);
        s.addScenarioLayer(pinned);
        s.addScenarioLayer(near);
        start();
        GameSystem.getCamera().setSmoothEffect(false);
        GameSystem.getCamera().setX(100);
        waitFrames(2);

        assertEquals(100, GameSystem.getCamera().getX(), 0);
        // A camera x of 100 divided by the factor of 2 gives 50.
        assertEquals(Integer.valueOf(50), cameraXs.get(cameraXs.size() - 1));
        // The hill at 60 minus the layer's 50 lands at screen x 10, so pixel 15 falls inside it.
        assertEquals("half speed", Color.green, panel.pixel(15, 15));
        assertEquals("pinned", Color.yellow, panel.pixel(10, 55));
        // The near layer uses the full camera x: 160 − 100 = 60, so the rock covers pixel 65 while
        // 165 stays background.
        assertEquals("full speed", Color.gray, panel.pixel(65, 55));
        assertEquals(Color.black, panel.pixel(165, 55));
    }
}
