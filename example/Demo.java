/*
 * Builds a small playable scene and starts the game loop. A Swing panel is registered with
 * GameSystem as the paint target. A 1600 x 1000 scenario gets a slow hill layer drawn by code, a
 * solid floor with one raised step, an upper cloud layer and a gravity physic. A red player box is
 * followed by the camera and steered from the keyboard, and a clone named walker paces on its own
 * through an AIAction. GameSystem.init runs last, after the scenario, entities, message and key
 * listener are all registered.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JPanel;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.*;
import s3t.graphicsElements.ImageCollection;
import s3t.graphicsElements.SimpleImage;
import s3t.graphicsElements.common.AbstractGraphics;

/** Exemplo: setas movem o jogador, seta para cima pula. */
public class Demo {

    /**
     * Makes a w x h ARGB image filled with one opaque colour and wraps it as a SimpleImage; every
     * sprite in the demo is such a box.
     */
    static SimpleImage box(int w, int h, Color c) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        return new SimpleImage(img);
    }

    public static void main(String[] args) {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new java.awt.Dimension(640, 480));
        JFrame frame = new JFrame("s3t");
        frame.add(panel);
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        GameSystem.setPaintPanel(panel);

        // The scenario is far larger than the 640 x 480 panel, so only part of it is visible at a
        // time.
        Scenario scenario = new Scenario("s1", "Demo", 1600, 1000);
        scenario.setBackgroundColor(new Color(120, 170, 230));
        ScenarioLayer hills = new ScenarioLayer("hills", eScenarioBehavior.PASS);
        // Per AbstractGraphics, draw receives the camera position already divided by this factor,
        // so the hills move at half the camera's speed: a camera at x 400 reaches draw as 200.
        hills.setVelocityFactor(2, 2);
        hills.addGraphItem(new AbstractGraphics("hills") {
            public void draw(Graphics g, int cameraX, int cameraY) {
                g.setColor(new Color(90, 150, 90));
                // Eight ovals 300 wide, 220 apart, overlap by 80 and span layer x 0 to 1840, with
                // their tops at y 700.
                for (int i = 0; i < 8; i++)
                    g.fillOval(i * 220 - cameraX, 700 - cameraY, 300, 300);
            }
        });
        ScenarioLayer ground = new ScenarioLayer("ground", eScenarioBehavior.SOLID);
        // Sixteen 100-wide tiles at x = i * 100 cover the full 1600 width, with their tops at y
        // 900.
        for (int i = 0; i < 16; i++)
            ground.addScenarioItem(new ScenarioItem("floor" + i, box(100, 40, Color.darkGray), i * 100, 900));
        // The step spans x 300 to 400, and its top is 100 above the floor.
        ground.addScenarioItem(new ScenarioItem("step", box(100, 40, Color.gray), 300, 800));
        ScenarioLayer clouds = new ScenarioLayer("clouds", eScenarioBehavior.UPPER);
        clouds.addScenarioItem(new ScenarioItem("cloud", box(200, 50, Color.white), 500, 780));
        scenario.addScenarioLayer(hills);
        scenario.addScenarioLayer(ground);
        scenario.addScenarioLayer(clouds);
        // Scenario gravity makes entities fall onto the solid floor, as CollisionEngineTest shows
        // with a similar physic.
        scenario.getPhysicCollection().addPhysic(new Physics("gravity", 0, 0, 0, 4, 1, true));
        GameSystem.getScenarioCollection().addScenario(scenario);

        ImageCollection images = new ImageCollection();
        images.add("stand", box(30, 50, Color.red));
        // The player is 50 tall and starts at y 700, so landing on the floor top at 900 leaves it
        // at y 850.
        final Entity player = new Entity("player", 100, 700, scenario);
        player.setImageCollection(images);
        GameSystem.getEntityCollection().addEntity(player);
        GameSystem.getCamera().setPlayer(player);

        Entity walker = player.clone("walker");
        walker.setX(450);
        GameSystem.getEntityCollection().addEntity(walker);
        // doAction runs on the AI's own thread, so step is only touched there.
        GameSystem.setAIforEntity(walker, new AIAction() {
            int step = 0;
            // ++step % 200 gives +2 for steps 1 to 99, -2 for 100 to 199, and +2 again from 200,
            // so the walker paces back and forth.
            public void doAction(Entity e) { e.doMove(++step % 200 < 100 ? 2 : -2, 0); }
            public void receiveMessage(IAMessage msg) { }
        });

        GameSystem.getMessageCollection().addMessage(new Message("title", "s3t demo: arrows move, up jumps",
                20, 30, new Font("SansSerif", Font.BOLD, 16), Color.black, Color.yellow, Color.black));
        panel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent k) {
                // Left and right set a horizontal push with an increment of the opposite sign, and
                // the getters hand the vertical values back unchanged, so steering does not cancel
                // a jump. Up does the same the other way round, and -20 points upward because y
                // grows downward.
                if (k.getKeyCode() == KeyEvent.VK_LEFT) player.applyAceleration(-6, player.getAcelY(), 1, player.getIncAcelY());
                if (k.getKeyCode() == KeyEvent.VK_RIGHT) player.applyAceleration(6, player.getAcelY(), -1, player.getIncAcelY());
                if (k.getKeyCode() == KeyEvent.VK_UP) player.applyAceleration(player.getAcelX(), -20, player.getIncAcelX(), 1);
            }
        });
        GameSystem.init();
    }
}
