/*
 * Keeps on-screen text messages and draws them in insertion order. Each message may get a filled
 * background box and a border, and its text is then drawn in its own font and foreground colour.
 * Every method synchronizes on the collection.
 */
package s3t.gameEntities.collections;

import java.awt.Graphics;
import java.util.ArrayList;

import s3t.gameEntities.Message;

public class MessageCollection {
    
    private ArrayList<Message> messageList = new ArrayList<Message>();

    public synchronized boolean addMessage(Message msg) {
        return messageList.add(msg);
    }

    public synchronized boolean removeMessage(String name){
        // An unknown name looks up null, so nothing is removed and false is returned unless the
        // list holds a null.
        return messageList.remove(getMessageByName(name));
    }

    public synchronized Message getMessageByName(String name) {
        for(Message msg:messageList){
            if(msg.getName().equals(name))
                return msg;
        }
        return null;
    }

    public synchronized void render(Graphics g) {
        for (Message msg:messageList) {
            if (msg.getBackgroundColor() != null) {
                g.setColor(msg.getBackgroundColor());
                // The message y is the text baseline, so the box starts one font height above it,
                // with 5 pixels of padding on the left and right. Example: at (100, 50) with font
                // height 12 and text width 40, the box is x 95, y 38, width 50, height 22.
                g.fillRect(msg.getX()-5, msg.getY()-g.getFontMetrics(msg.getFont()).getHeight(),
                        g.getFontMetrics(msg.getFont()).stringWidth(msg.getMessage())+10, 
                        g.getFontMetrics(msg.getFont()).getHeight()+10);
            }
            // The border uses the same rectangle as the background, so both line up; a null colour
            // skips either one.
            if (msg.getBorderColor() != null) {
                g.setColor(msg.getBorderColor());
                g.drawRect(msg.getX()-5, msg.getY()-g.getFontMetrics(msg.getFont()).getHeight(),
                        g.getFontMetrics(msg.getFont()).stringWidth(msg.getMessage())+10, 
                        g.getFontMetrics(msg.getFont()).getHeight()+10);
            }
            g.setFont(msg.getFont());
            g.setColor(msg.getForegroundColor());
            g.drawString(msg.getMessage(), msg.getX(), msg.getY());
        }
    }

    public synchronized void clear() {
        messageList.clear();
    }
}
