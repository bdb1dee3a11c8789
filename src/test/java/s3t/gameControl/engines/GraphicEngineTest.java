/*
 * Checks the stacking order of one rendered frame by reading panel pixels. The expected order is
 * background colour, then visible layers with their drawn graphics under their items, then
 * entities ordered by y, then upper layers, collision and attack outlines, and the message box
 * last. The camera sits at the origin, as the green square at (5, 5) shows.
 */
package s3t.gameControl.engines;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Entity;
import s3t.gameEntities.Message;
import s3t.gameEntities.Scenario;
import s3t.gameEntities.ScenarioItem;
import s3t.gameEntities.ScenarioLayer;
import s3t.gameEntities.eScenarioBehavior;
import s3t.graphicsElements.common.AbstractGraphics;

public class GraphicEngineTest extends GameFixture {

    @Test
    public void framesStackBackgroundLayersEntitiesByYUpperLayersThenMessages() {
        Scenario s = scenario("s", 400, 200);
        s.setBackgroundColor(Color.blue);
        ScenarioLayer top = new ScenarioLayer("top", eScenarioBehavior.UPPER);
        top.addScenarioItem(new ScenarioItem("cloud", box(10, 10, Color.white), 100, 40));
        s.addScenarioLayer(top);
        ScenarioLayer back = new ScenarioLayer("back", eScenarioBehavior.PASS);
        back.addGraphItem(new AbstractGraphics("square") {
            @Override
            public void draw(Graphics g, int cameraX, int cameraY) {
                g.setColor(Color.green);
                // The square covers 0 to 50 on both axes only while the camera is at 0, 0.
                g.fillRect(-cameraX, -cameraY, 50, 50);
            }
        });
        back.addScenarioItem(new ScenarioItem("bush", box(20, 20, Color.yellow), 20, 20));
        s.addScenarioLayer(back);
        ScenarioLayer hidden = new ScenarioLayer("hidden", eScenarioBehavior.PASS);
        hidden.addScenarioItem(new ScenarioItem("ghost", box(10, 10, Color.cyan), 150, 80));
        hidden.setVisible(false);
        s.addScenarioLayer(hidden);

        // The entities overlap around (120, 50): lower spans y 40 to 70 and higher spans y 30 to
        // 60, and red wins there because the larger y is drawn later.
        entity("lower", 100, 40, 30, 30, Color.red);
        entity("higher", 110, 30, 30, 30, Color.magenta);
        Entity elsewhere = entity("elsewhere", 170, 80, 10, 10, Color.orange);
        // The scenario is moved to one that is never added, so this entity must not appear.
        elsewhere.setScenario(new Scenario("other", "other", 400, 200));
        Entity fighter = entity("fighter", 160, 10, 20, 20, Color.gray);
        // With outlines on, the fighter's box at x 160 to 180 and y 10 to 30 gets a red edge, and
        // its 5 x 5 attack rectangle at the same corner gets a blue one.
        fighter.getImageCollection().addAttackRectangle("default", new Rectangle(0, 0, 5, 5), 0);
        GameSystem.setShowCollisionRectangles(true);

        Font font = new Font("SansSerif", Font.PLAIN, 12);
        GameSystem.getMessageCollection().addMessage(
                new Message("m", "hi", 10, 60, font, Color.white, Color.orange, Color.black));
        start();

        assertEquals(Color.green, panel.pixel(5, 5));
        assertEquals("items over graphics", Color.yellow, panel.pixel(25, 25));
        assertEquals("the lower entity on top", Color.red, panel.pixel(120, 50));
        assertEquals(Color.magenta, panel.pixel(135, 35));
        // The cloud at x 100 to 110 and y 40 to 50 lies over the lower entity, so (105, 45) is
        // white.
        assertEquals("upper layer over entities", Color.white, panel.pixel(105, 45));
        assertEquals("hidden layer", Color.blue, panel.pixel(155, 85));
        assertEquals("entity of another scenario", Color.blue, panel.pixel(175, 85));
        // (170, 10) lies on the top edge of the fighter's box, (162, 10) lies on the attack
        // rectangle's top edge, and (170, 20) is inside the box.
        assertEquals("collision outline", Color.red, panel.pixel(170, 10));
        assertEquals("attack outline", Color.blue, panel.pixel(162, 10));
        assertEquals(Color.gray, panel.pixel(170, 20));

        // The box top lies one font height above the baseline at 60, and its border at x 5 shows
        // the box starts 5 pixels left of the text at x 10.
        int height = panel.screen.getGraphics().getFontMetrics(font).getHeight();
        assertEquals("message border", Color.black, panel.pixel(5, 60 - height));
        assertEquals("message box over the layers", Color.orange, panel.pixel(6, 60 - height + 1));
        // Glyph pixels depend on the font, so any white pixel in the text area is enough.
        boolean text = false;
        for (int x = 10; x < 25; x++)
            for (int y = 60 - height; y < 60; y++)
                text |= Color.white.equals(panel.pixel(x, y));
        assertTrue(text);
    }
}
