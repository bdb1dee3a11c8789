/*
 * Drives the running game through GameFixture and checks where the camera ends up after each
 * change of player place, camera area, smoothing and manual setting. assertCameraAt waits two
 * frames first because the game loop, not the setter, moves the camera.
 */
package s3t.gameEntities;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.system.GameSystem;

public class CameraTest extends GameFixture {

    private void assertCameraAt(double x, double y) {
        waitFrames(2);
        assertEquals(x, GameSystem.getCamera().getX(), 0);
        assertEquals(y, GameSystem.getCamera().getY(), 0);
    }

    @Test
    public void cameraFollowsThePlayerInsideScenarioAndCameraArea() {
        Scenario s = scenario("s", 1000, 500);
        Entity player = entity("player", 300, 100, 10, 10, Color.red);
        start();
        Camera camera = GameSystem.getCamera();
        camera.setSmoothEffect(false);
        camera.setPlayer(player);
        // The expected values imply a 200 by 100 view centred on the player: 300 minus 100 gives
        // 200, and 100 minus 50 gives 50.
        assertCameraAt(200, 50);

        player.setX(990);
        player.setY(490);
        assertCameraAt(800, 400);

        s.getCameraAreaList().add(new CameraArea(0, 0, 500, 300));
        player.setX(480);
        player.setY(100);
        // Centring on 480 would give 380, but the area's right edge of 500 minus the 200-wide view
        // caps x at 300.
        assertCameraAt(300, 50);

        camera.setSmoothEffect(true);
        player.setX(300);
        waitFrames(2);
        assertTrue(camera.getX() < 300 && camera.getX() > 200);
        assertEventually(() -> Math.abs(camera.getX() - 200) < 1);

        camera.setSmoothEffect(false);
        camera.setPlayer(null);
        camera.setX(50);
        camera.setY(20);
        assertCameraAt(50, 20);
        camera.setX(-10);
        camera.setY(1000);
        // Manual values are clamped as well: -10 becomes 0, and 1000 becomes 500 minus 100, which
        // is 400.
        assertCameraAt(0, 400);
    }
}
