/*
 * Groups scenario items and free graphics under one behavior, with a visibility flag and per-axis
 * velocity factors. render takes the shared camera from GameSystem and divides its position by the
 * factors to get this layer's scroll offset. It draws the graphics first and then each on-screen
 * item shifted by that offset. When GameSystem shows collision rectangles, it outlines in red each
 * colliding item on a SOLID layer.
 */
package s3t.gameEntities;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import s3t.gameControl.system.GameSystem;
import s3t.graphicsElements.common.AbstractGraphics;

public class ScenarioLayer {
    
    private eScenarioBehavior behavior = eScenarioBehavior.PASS;
    private String id;
    private ArrayList<ScenarioItem> scenarioItems = new ArrayList<ScenarioItem>();
    private ArrayList<AbstractGraphics> graphItems = new ArrayList<AbstractGraphics>();
    private boolean visible = true;
    /**
     * Divisors of the camera position per axis; {1, 1} makes the layer scroll exactly with the
     * camera.
     */
    private double velocityFactor[] = { 1, 1 };
    

    public ScenarioLayer(String id, eScenarioBehavior behavior) {
        this.id = id;
        this.behavior = behavior;
    }
    
    public void render(Graphics g) {
        Camera camera = GameSystem.getCamera();
        // A larger factor scrolls the layer more slowly. For example, camera x 300 with factor 2
        // gives an offset of 150. For a factor of 0 the division result is discarded and the
        // offset forced to 0, which pins the layer in place.
        double cameraX = Math.round(camera.getX() / velocityFactor[0]);
        if (velocityFactor[0] == 0) {
            cameraX = 0;
        }
        double cameraY = Math.round(camera.getY() / velocityFactor[1]);
        if (velocityFactor[1] == 0) {
            cameraY = 0;
        }
        for (AbstractGraphics graph : graphItems) {
            graph.draw(g, (int)cameraX, (int)cameraY);
        }
        for (ScenarioItem item : scenarioItems) {
            // Items are drawn from their position minus the image zero point. For example, an item
            // at (100, 50) with zero point (16, 32) starts at (84, 18) before the camera shift.
            double xOrigin = item.getX() - item.getImageObject().getZeroPoint()[0];
            double yOrigin = item.getY() - item.getImageObject().getZeroPoint()[1];
            // The on-screen test gets the same factors used for the camera offset.
            if ( item.isOnScreen(velocityFactor[0], velocityFactor[1]) ) {
                g.drawImage(item.getImageObject().getBufferedImage(), (int)(xOrigin - cameraX), (int)(yOrigin - cameraY), null);
                // Outlines are shifted by the same camera offset as the image so that they line up
                // with it.
                if (GameSystem.isShowCollisionRectangles() && behavior == eScenarioBehavior.SOLID && item.willCollide() && item.getGlobalCollisionRectangle() != null) {
                    g.setColor(Color.red);
                    g.drawRect(item.getGlobalCollisionRectangle().x - (int)cameraX, item.getGlobalCollisionRectangle().y - (int)cameraY, item.getGlobalCollisionRectangle().width, item.getGlobalCollisionRectangle().height);
                }
            }
        }
    }
    
    public ScenarioItem getScenarioItem(String name) {
        // Returns the first item with a matching name, or null.
        for (ScenarioItem sItem : scenarioItems) {
            if (sItem.getName().equals(name)) {
                return sItem;
            }
        }
        return null;
    }
    
    public AbstractGraphics getScenarioGraph(String name) {
        for (AbstractGraphics gItem : graphItems) {
            if (gItem.getName().equals(name)) {
                return gItem;
            }
        }
        return null;
    }
    
    public void addScenarioItem(ScenarioItem item) {
        if (item == null) {
            throw new NullPointerException("Item de cen\u00e1rio n\u00e3o pode ser nulo!");
        }
        // Nulls are rejected here so render and the lookups never meet a null entry.
        scenarioItems.add(item);
    }
    
    public void removeScenarioItem(ScenarioItem item) {
        scenarioItems.remove(item);
    }
    
    public void addGraphItem(AbstractGraphics item) {
        if (item == null) {
            throw new NullPointerException("Item gr\u00e1fico n\u00e3o pode ser nulo!");
        }
        graphItems.add(item);
    }
    
    public void removeGraphItem(AbstractGraphics item) {
        graphItems.remove(item);
    }

    public eScenarioBehavior getBehavior() {
        return behavior;
    }
    
    public String getId() {
        return id;
    }

    /**
     * Returns the live list; entries added through it skip the null check.
     */
    public ArrayList<ScenarioItem> getScenarioItemsList() {
        return scenarioItems;
    }

    public ArrayList<ScenarioItem> getOnScreenScenarioItens() {
        ArrayList<ScenarioItem> items = new ArrayList<ScenarioItem>();
        for (ScenarioItem item : scenarioItems) {
            if (item.isOnScreen(velocityFactor[0], velocityFactor[1])) {
                items.add(item);
            }
        }
        return items;
    }

    public double[] getVelocityFactor() {
        // Returns the array itself, so writing into it changes this layer's scrolling.
        return velocityFactor;
    }
    
    public void setVelocityFactor(double factorX, double factorY) {
        velocityFactor[0] = factorX;
        velocityFactor[1] = factorY;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean isVisible) {
        visible = isVisible;
    }
}
