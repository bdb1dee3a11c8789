/*
 * Keeps the game entities in a list, and every method synchronizes on the collection. render first
 * sorts the list by ascending y, so entities further down are drawn later and overlap those above.
 * It then draws only the entities whose scenario is the current one in GameSystem's scenario
 * collection. Removing an entity also unregisters it from GameSystem's AI handling.
 */
package s3t.gameEntities.collections;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Camera;
import s3t.gameEntities.Entity;
import s3t.gameEntities.Scenario;

public class EntityCollection implements Iterable<Entity>{
    
    private ArrayList<Entity> entityList = new ArrayList<Entity>();
    
    public synchronized boolean addEntity(Entity p){
        return entityList.add(p);
    }
    
    public synchronized void removeEntity(String name){
        // The name is looked up twice; an unknown name passes null to GameSystem.unsetAIEntity and
        // removes nothing.
        GameSystem.unsetAIEntity(getEntityByName(name));
        entityList.remove(getEntityByName(name));
    }
    
    public synchronized void removeEntity(Entity e){
        GameSystem.unsetAIEntity(e);
        entityList.remove(e);
    }
    
    public synchronized Entity getEntityByName(String name){
        for(Entity p:entityList){
            if(p.getName().equals(name))
                return p;
        }
        return null;
    }
    
    public synchronized Entity get(int i) {
        return entityList.get(i);
    }
    
    public synchronized int size() {
        return entityList.size();
    }

    public synchronized void render(Graphics g, Camera camera) {
        sortByY();
        Scenario scenarioAtual = GameSystem.getScenarioCollection().getScenarioAtual();
        for (int i=0; i<entityList.size(); i++) {
            Entity p = entityList.get(i);
            // Reference comparison: entities of any other scenario stay in the list but are not
            // drawn.
            if (p.getScenario() == scenarioAtual) {
                p.render(g);
            }
        }
    }

    //Ordenação Bubble Sort
    private synchronized void sortByY() {
        // A strict > keeps entities with equal y in their current order. Example: y values [30,
        // 10, 20] become [10, 30, 20] and then [10, 20, 30] in the first pass.
        for (int i=entityList.size()-1; i>=0; i--) {
            for (int j=0; j<i; j++) {
                if (entityList.get(j).getY() > entityList.get(j+1).getY()) {
                    Entity aux = entityList.get(j);
                    entityList.set(j, entityList.get(j+1));
                    entityList.set(j+1, aux);
                }
            }
        }
    }

    public synchronized void clear() {
        entityList.clear();
    }

    @Override
    public synchronized Iterator<Entity> iterator() {
        return entityList.iterator();
    }
}
