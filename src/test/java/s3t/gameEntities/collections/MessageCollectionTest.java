/*
 * Adds two messages to the MessageCollection, one with a background colour and one with null, then
 * checks by pixel that only the first draws a filled box. It also checks that the box disappears
 * once the message is removed by name.
 */
package s3t.gameEntities.collections;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;

import org.junit.Test;

import s3t.GameFixture;
import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Message;

public class MessageCollectionTest extends GameFixture {

    @Test
    public void messagesAreDrawnUntilRemoved() {
        scenario("s", 400, 200);
        Font font = new Font("SansSerif", Font.PLAIN, 12);
        MessageCollection messages = GameSystem.getMessageCollection();
        Message boxed = new Message("boxed", "score", 20, 40, font, Color.white, Color.blue, null);
        messages.addMessage(boxed);
        messages.addMessage(new Message("plain", "life", 120, 40, font, Color.white, null, null));
        assertSame(boxed, messages.getMessageByName("boxed"));
        start();
        // The row at the baseline y minus the font height lies inside the box, and so does x 15,
        // just left of the text's x of 20.
        int height = panel.screen.getGraphics().getFontMetrics(font).getHeight();
        assertEquals(Color.blue, panel.pixel(15, 40 - height));
        assertEquals("no box", Color.black, panel.pixel(115, 40 - height));

        // removeMessage reports true when it finds the name, and the screen catches up only after
        // further frames.
        assertTrue(messages.removeMessage("boxed"));
        assertNull(messages.getMessageByName("boxed"));
        waitFrames(2);
        assertEquals(Color.black, panel.pixel(15, 40 - height));
    }
}
