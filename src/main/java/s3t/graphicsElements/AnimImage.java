/*
 * Shows a list of SimpleImage frames as an animation driven by calls to getSimpleImage: every
 * period calls it moves one frame forward or back. At either end, behavior decides whether it
 * wraps to the first frame, holds on the last one, or reverses direction. Attack rectangles are
 * attached by frame index, so the rectangles reported follow the current frame.
 */
package s3t.graphicsElements;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class AnimImage implements ImageInterface {

	public static final int LOOP_AT_END = 0;
	public static final int STOP_AT_END = 1;
	public static final int GO_AND_BACK = 2;
	
	private int behavior = LOOP_AT_END;
	private boolean goAndBackSwitch = false;
	
	private ArrayList<SimpleImage> imageList;
	private int frame = 0;
	private int lastFrame = 0;
	private int period = 10;
	private int incPeriod = 0;

	public AnimImage(){
		imageList = new ArrayList<SimpleImage>();
	}

	public void setPeriod(int p){
		this.period = p;
	}

	public void addImage(String strImage) throws IOException {
		this.imageList.add(new SimpleImage(ImageIO.read(this.getClass().getResource(strImage))));
	}
	
	public void addImage(BufferedImage image){
		this.imageList.add(new SimpleImage(image));
	}
	
	public void addImage(SimpleImage simpleImage) {
		this.imageList.add(simpleImage);
	}

	@Override
	public SimpleImage getSimpleImage() {
		// The frame changes only on the period-th call; with the default 10, calls 1 to 9 keep the
		// frame and call 10 moves it.
		incPeriod++;
		if (incPeriod >= period) {
			lastFrame = frame;
			if(!goAndBackSwitch)	frame++;
			else frame--;
			// With GO_AND_BACK and four frames the sequence is 0,1,2,3,2,1,0,1: reaching 4 or -1
			// flips direction and steps two back into range.
			if (frame == imageList.size() || frame == -1) {
				if(behavior == LOOP_AT_END)frame = 0;
				else if(behavior == STOP_AT_END)frame = imageList.size()-1;
				else if(behavior == GO_AND_BACK){
					goAndBackSwitch = !goAndBackSwitch;
					if(frame == -1) frame += 2;
					else frame -= 2;
				}
					
			}
			incPeriod = 0;
		}
		return imageList.get(frame);
	}
	
	public void resetAnim(){
		this.frame = 0;
	}
	
	public AnimImage clone() {
		AnimImage copy = new AnimImage();
		copy.period = this.period;
		// The copy starts at frame 0 but shares the same frame list, so images added to either
		// appear in both.
		copy.imageList = this.imageList;
		copy.behavior = this.behavior;
		return copy;
	}
	
	public int getFrame(){
		return this.frame;
	}
	
	public int getBehavior() {
		return behavior;
	}

	public void setBehavior(int behavior) {
		this.behavior = behavior;
	}

	public boolean isAnimationEnded(){
		if(behavior == STOP_AT_END){
			return (this.frame == imageList.size()-1);
		} else
		return false;
	}
	
	public boolean isFrameChanged(){
		if(lastFrame != frame) return true;
		return false;
	}
	
	public void addAttackRect(int frame, Rectangle rect) {
		imageList.get(frame).addAttackRect(rect);
	}
	
	public Rectangle[] getCurrentAttackRectangleArray(){
		return imageList.get(frame).getCurrentAttackRectangleArray();
	}

}
