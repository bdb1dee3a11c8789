/*
 * Holds one game scenario: its layers, camera areas, a physics collection, background colour and
 * sound, a song filename and a fixed width and height. Layers added with addScenarioLayer are
 * re-sorted so that every UPPER layer comes after the non-UPPER ones. Drawing a full frame takes
 * two render calls. The call with onlyUpper false fills the background and draws the visible
 * non-UPPER layers. The call with onlyUpper true draws only the visible UPPER layers.
 */
package s3t.gameEntities;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import s3t.gameEntities.collections.PhysicCollection;

public class Scenario {

    /**
     * Kept partitioned by reOrderScenarioLayers, so render and getOnScreenScenarioItens visit
     * non-UPPER layers before UPPER ones.
     */
    private ArrayList<ScenarioLayer> scenarioLayer = new ArrayList<ScenarioLayer>();
    private ArrayList<CameraArea> cameraArea = new ArrayList<CameraArea>();
    private PhysicCollection physicCollection = new PhysicCollection();
    private String scenarioId;
    private String scenarioName;
    private String songFilename;
    private Color backgroundColor = Color.BLACK;
    private String backgroundSound = null;
    private int width;
    private int height;
    
    /**
     * Only the id is checked for null, because scenario lookups call equals on it; name, width and
     * height are stored as given.
     */
    public Scenario(String id, String name, int w, int h) {
        if (id == null) {
            throw new NullPointerException("Campo 'id' do cen\u00e1rio n\u00e3o pode ser nulo!");
        }
        scenarioId = id;
        scenarioName = name;
        width = w;
        height = h;
    }
    
    public void addScenarioLayer(ScenarioLayer layer) {
        if (layer == null) {
            throw new NullPointerException("Camada n\u00e3o pode ser nula!");
        }
        scenarioLayer.add(layer);
        // The list is re-sorted on each add to keep UPPER layers last; removal needs no re-sort
        // because deleting an element leaves the rest in order.
        reOrderScenarioLayers();
    }
    
    public void removeScenarioLayer(ScenarioLayer layer) {
        scenarioLayer.remove(layer);
    }
    
    public ScenarioLayer getScenarioLayer(String id) {
        for (ScenarioLayer layer : scenarioLayer) {
            // Returns the first layer whose id matches, or null when none does.
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }
    
    public void render(Graphics g, Camera camera, boolean onlyUpper) {
        // The fill covers 0..width by 0..height in graphics coordinates and is not shifted by the
        // camera; the upper pass skips it so it draws on top of the earlier pass.
        if (!onlyUpper) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, width, height);
        }
        for (ScenarioLayer layer : scenarioLayer) {
            if (onlyUpper && layer.getBehavior() == eScenarioBehavior.UPPER) {
                if (layer.isVisible()) {
                    layer.render(g);
                }
            } else if (!onlyUpper && layer.getBehavior() != eScenarioBehavior.UPPER) {
                if (layer.isVisible()) {
                    layer.render(g);
                }
            }
        }
    }
    
    public ArrayList<ScenarioItem> getOnScreenScenarioItens(eScenarioBehavior behavior) {
        ArrayList<ScenarioItem> items = new ArrayList<ScenarioItem>();
        for (ScenarioLayer layer : scenarioLayer) {
            // A null behavior selects every visible layer; the items come out in layer order.
            if (layer.isVisible() && ( behavior == null || layer.getBehavior() == behavior) ) {
                items.addAll(layer.getOnScreenScenarioItens());
            }
        }
        return items;
    }
    
    public PhysicCollection getPhysicCollection() {
        return physicCollection;
    }
    
    public int getHeight(){
        return height;
    }
    
    public String getScenarioId(){
        return scenarioId;
    }
    
    public String getScenarioName(){
        return scenarioName;
    }
    
    public int getWidth(){
        return width;
    }
    
    public void setSongFilename(String songName){
        songFilename = songName;
    }
    
    public String getSong(){
        return songFilename;
    }
    
    //Re-ordena as camadas dos cena\u0301rios para que camadas "UPPER" fiquem sempre por u\u0301ltimo
    private void reOrderScenarioLayers() {
        // For each position i from the end, the first UPPER layer before a non-UPPER layer at i is
        // swapped into i. Order inside each group is not kept: with [A, B, U1, U2] and a new C
        // appended, the pass at i=4 swaps U1 with C, giving [A, B, C, U2, U1].
        for (int i=scenarioLayer.size()-1; i>=0; i--) {
            for (int j=0; j<i; j++) {
                if (scenarioLayer.get(j).getBehavior() == eScenarioBehavior.UPPER &&
                        scenarioLayer.get(i).getBehavior() != eScenarioBehavior.UPPER) {
                    ScenarioLayer aux = scenarioLayer.get(j);
                    scenarioLayer.set(j, scenarioLayer.get(i));
                    scenarioLayer.set(i, aux);
                }
            }
        }
    }

    public void removeScenarioItem(ScenarioItem item) {
        for (ScenarioLayer layer : scenarioLayer) {
            // Every layer is asked to drop the item, so callers need not know which layer holds
            // it.
            layer.removeScenarioItem(item);
        }
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color background) {
        this.backgroundColor = background;
    }
    
    public ArrayList<ScenarioLayer> getScenarioLayerList() {
        // Returns the live list, so layers added through it bypass the UPPER re-sort.
        return scenarioLayer;
    }

    public ArrayList<CameraArea> getCameraAreaList() {
        return cameraArea;
    }

    public String getBackgroundSound() {
        return backgroundSound;
    }

    public void setBackgroundSound(String backgroundSound) {
        this.backgroundSound = backgroundSound;
    }
}
