/*
 * Hook receiving each tick's queued global messages, which are then cleared.
 */
package s3t.gameControl;

import java.util.ArrayList;

public interface GameUpdate{
	public void gameUpdate(ArrayList<String> globalMessages);
}
