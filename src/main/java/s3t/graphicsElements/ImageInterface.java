/*
 * Common view of still and animated images used by ImageCollection.
 */
package s3t.graphicsElements;

import java.awt.Rectangle;

public interface ImageInterface extends Cloneable {
	public SimpleImage getSimpleImage();
	public ImageInterface clone();
	public Rectangle[] getCurrentAttackRectangleArray();
}
