/*
 * Wraps one BufferedImage with a zero point, an optional collision rectangle and a list of attack
 * rectangles; as an ImageInterface it returns itself as its current frame. The zero point offsets
 * the default collision box, so the box is measured from that point rather than from the image's
 * corner.
 */
package s3t.graphicsElements;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class SimpleImage implements ImageInterface{

	private BufferedImage image;
	private ArrayList<Rectangle> attackRectList = new ArrayList<Rectangle>();
	private Rectangle collisionRect = null;
	/**
	 * Index 0 is x and index 1 is y; getZeroPoint hands out this array itself, so writes to it
	 * change the image.
	 */
	private int [] zeroPoint = new int [2]; 
	
	public SimpleImage(BufferedImage img){
		this.image = img;
		initZeroPoint(0, 0);
	}
	
	
	public SimpleImage(String strImage) throws IOException {
		try {
			this.image = ImageIO.read(this.getClass().getResource(strImage));
			initZeroPoint(0, 0);
		} catch (IOException ex) {
			throw new IOException("N\u00e3o foi poss\u00edvel ler arquivo: \""
					+ strImage + "\"");
		}
	}
	
	public SimpleImage(String strImage, int zeroPointX, int zeroPointY, Rectangle collision) throws IOException {
		try {
			this.image = ImageIO.read(this.getClass().getResource(strImage));
			initZeroPoint(zeroPointX, zeroPointY);
			this.collisionRect = collision;
			
		} catch (IOException ex) {
			throw new IOException("N\u00e3o foi poss\u00edvel ler arquivo: \""
					+ strImage + "\"");
		}
	}
	
	private void initZeroPoint(int x, int y){
		zeroPoint[0] = x;
		zeroPoint[1] = y;	
	}

	@Override
	public SimpleImage getSimpleImage() {
		return this;
	}
	
	public Image getBufferedImage() {
		return image;
	}


	public int[] getZeroPoint() {
		return zeroPoint;
	}


	public void setZeroPoint(int x, int y) {
		this.zeroPoint[0] = x;
		this.zeroPoint[1] = y;
	}
	
	public SimpleImage clone() {
		SimpleImage copy = new SimpleImage(image);
		// The copy shares the attack list, collision rectangle and zero-point array with the
		// original, so changes made through either are seen by both.
		copy.attackRectList = this.attackRectList;
		copy.collisionRect = this.collisionRect;
		copy.zeroPoint = this.zeroPoint;
		return copy;
	}


	public void addAttackRect(Rectangle rect) {
		this.attackRectList.add(rect);
	}
	
	public Rectangle[] getCurrentAttackRectangleArray(){
		Rectangle [] rectList = new Rectangle[this.attackRectList.size()];
		for(int i = 0 ; i < attackRectList.size() ; i++)
			rectList[i] = this.attackRectList.get(i);
		return rectList;
	}
	
	public synchronized void setCollisionRectangle(Rectangle r) {
		collisionRect = r;
	}
	
	public Rectangle getCollisionRectangle(){
		// Built once on first use: zero point (16, 32) on a 32x48 image gives Rectangle(-16, -32,
		// 32, 48), which is then cached.
		if(collisionRect == null) collisionRect = new Rectangle(-getZeroPoint()[0], -getZeroPoint()[1],  image.getWidth(), image.getHeight());
		return collisionRect;
	}
	
}
