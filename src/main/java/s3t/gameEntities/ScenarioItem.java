/*
 * A fixed scenario element: an Entity at a position, drawn from an image collection. The
 * single-image constructor wraps the image in a new collection under the key "default" and makes
 * that key the default. The delete call is handed to GameSystem.deleteEntity.
 */
package s3t.gameEntities;

import s3t.gameControl.system.GameSystem;
import s3t.graphicsElements.ImageCollection;
import s3t.graphicsElements.ImageInterface;

public class ScenarioItem extends Entity {
    
    /**
     * Starts true; ScenarioLayer reads it to decide whether to outline this item's collision
     * rectangle on SOLID layers.
     */
    private boolean willCollide = true;
    
    public ScenarioItem(String name, ImageInterface image, int xPos, int yPos) {
        super(name, xPos, yPos, null);
        ImageCollection imageCollection = new ImageCollection();
        imageCollection.add("default", image);
        imageCollection.setDefaultKey("default");
        setImageCollection(imageCollection);
    }
    
    public ScenarioItem(String name, ImageCollection collection, int xPos, int yPos) {
        super(name, xPos, yPos, null);
        setImageCollection(collection);
    }

    @Override
    public void delete() {
        GameSystem.deleteEntity(this);
    }

    public boolean willCollide() {
        return willCollide;
    }

    public void setWillCollide(boolean willCollide) {
        this.willCollide = willCollide;
    }
}
