/*
 * Exercises the image types without starting a game: SimpleImage loading from the class path or
 * wrapping a BufferedImage, along with its zero point, collision rectangle and attack rectangles;
 * AnimImage stepping through frames by period and behaviour; ImageCollection choosing by key,
 * falling back to its default and cloning; and SpriteSheet cutting sub-images. The frames and anim
 * helpers turn an animation's output into a string of frame indices, so a whole sequence is
 * compared in one assertion.
 */
package s3t.graphicsElements;

import static org.junit.Assert.*;
import static s3t.GameFixture.image;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImagesTest {

    @Test
    public void simpleImagesComeFromImagesOrTheClassPath() throws Exception {
        BufferedImage png = image(8, 6, Color.red);
        png.setRGB(0, 0, Color.blue.getRGB());
        // The PNG is written into the class-path root so the "/images-test.png" path resolves, and
        // the blue corner pixel shows the image is read back the right way round.
        ImageIO.write(png, "png", new File(new File(getClass().getResource("/").toURI()), "images-test.png"));

        SimpleImage loaded = new SimpleImage("/images-test.png");
        BufferedImage read = (BufferedImage) loaded.getBufferedImage();
        assertEquals(Color.blue.getRGB(), read.getRGB(0, 0));
        assertEquals(Color.red.getRGB(), read.getRGB(7, 5));

        SimpleImage placed = new SimpleImage("/images-test.png", 2, 3, new Rectangle(1, 1, 4, 4));
        assertArrayEquals(new int[] {2, 3}, placed.getZeroPoint());
        assertEquals(new Rectangle(1, 1, 4, 4), placed.getCollisionRectangle());

        SimpleImage simple = new SimpleImage(image(32, 48, Color.red));
        simple.setZeroPoint(8, 16);
        // With the zero point at 8,16, the default collision rectangle starts at minus that point
        // and keeps the image's 32 by 48 size.
        assertEquals("collision from the zero point", new Rectangle(-8, -16, 32, 48), simple.getCollisionRectangle());
        simple.addAttackRect(new Rectangle(0, 0, 5, 5));
        assertArrayEquals(new Rectangle[] {new Rectangle(0, 0, 5, 5)}, simple.getCurrentAttackRectangleArray());
    }

    /**
     * Makes 14 calls to getSimpleImage, each of which advances the animation, and appends the
     * index of the image returned; an image not in the list adds nothing.
     */
    private static String frames(AnimImage anim, int behavior, SimpleImage... images) {
        anim.setBehavior(behavior);
        StringBuilder shown = new StringBuilder();
        for (int call = 0; call < 14; call++) {
            SimpleImage image = anim.getSimpleImage();
            for (int i = 0; i < images.length; i++)
                if (images[i] == image)
                    shown.append(i);
        }
        return shown.toString();
    }

    private static AnimImage anim(SimpleImage... images) {
        AnimImage anim = new AnimImage();
        // A period of 2 keeps each frame for two calls.
        anim.setPeriod(2);
        for (SimpleImage i : images)
            anim.addImage(i);
        return anim;
    }

    @Test
    public void animationsStepEachPeriodByTheirBehavior() {
        SimpleImage a = new SimpleImage(image(1, 1, Color.red));
        SimpleImage b = new SimpleImage(image(1, 1, Color.green));
        SimpleImage c = new SimpleImage(image(1, 1, Color.blue));
        // The first frame appears once at the start, then each frame shows for two calls, wrapping
        // from c back to a.
        assertEquals("01122001122001", frames(anim(a, b, c), AnimImage.LOOP_AT_END, a, b, c));
        AnimImage stop = anim(a, b, c);
        // STOP_AT_END holds the last frame once it is reached and reports the animation as ended.
        assertEquals("01122222222222", frames(stop, AnimImage.STOP_AT_END, a, b, c));
        assertTrue(stop.isAnimationEnded());
        // GO_AND_BACK runs a, b and c, then back to a, and forward again, with every frame after
        // the first held for two calls, ends included.
        assertEquals("01122110011221", frames(anim(a, b, c), AnimImage.GO_AND_BACK, a, b, c));
    }

    @Test
    public void collectionsPickByKeyAndRewindAnAnimationLeft() {
        SimpleImage a = new SimpleImage(image(1, 1, Color.red));
        SimpleImage b = new SimpleImage(image(1, 1, Color.green));
        SimpleImage still = new SimpleImage(image(1, 1, Color.blue));
        ImageCollection images = new ImageCollection();
        images.add("walk", anim(a, b));
        images.add("stand", still);
        assertEquals("the last added is the default", "stand", images.getDefaultKey());
        // get(null) falls back to the default key, which is the last one added.
        assertSame(still, images.get(null).getSimpleImage());

        images.get("walk").getSimpleImage();
        assertSame(b, images.get("walk").getSimpleImage());
        ImageCollection copy = images.clone();
        images.get("stand");
        // Getting a different key rewinds "walk", so its next frame is a again even though it had
        // reached b.
        assertSame("rewound", a, images.get("walk").getSimpleImage());
        assertEquals("stand", copy.getDefaultKey());
        // The copy was taken while "walk" showed b, yet its first call returns a.
        assertSame("the copy animates on its own", a, copy.get("walk").getSimpleImage());
        assertTrue(copy.hasKey("stand"));
    }

    @Test
    public void spriteSheetCutsRegions() {
        BufferedImage sheet = image(20, 10, Color.red);
        java.awt.Graphics g = sheet.getGraphics();
        g.setColor(Color.green);
        g.fillRect(10, 0, 10, 10);
        // The cut starts at x 10 and is 10 wide, so it covers exactly the green right half and
        // both of its corners are green.
        BufferedImage cut = new SpriteSheet(sheet).getImageCut(10, 0, 10, 10);
        assertEquals(10, cut.getWidth());
        assertEquals(Color.green.getRGB(), cut.getRGB(0, 0));
        assertEquals(Color.green.getRGB(), cut.getRGB(9, 9));
    }
}
