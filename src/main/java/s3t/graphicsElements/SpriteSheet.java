/*
 * Loads one sheet image from the class path and cuts rectangular regions out of it with
 * getSubimage, whose result shares pixel data with the sheet rather than copying it.
 */
package s3t.graphicsElements;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class SpriteSheet {
	private BufferedImage image;
	
	public SpriteSheet(BufferedImage img){
		this.image = img;
	}
	public SpriteSheet(String strImage) throws IOException {
		try {
			this.image = ImageIO.read(this.getClass().getResource(strImage));

		} catch (IOException ex) {
			throw new IOException("N\u00e3o foi poss\u00edvel ler arquivo: \""
					+ strImage + "\"");
		}
	}
	
	public BufferedImage getImageCut(int x, int y, int width, int height){
		return image.getSubimage(x, y, width, height);
	}
}
