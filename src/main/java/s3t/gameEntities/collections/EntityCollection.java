package s3t.gameEntities.collections;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Camera;
import s3t.gameEntities.Entity;
import s3t.gameEntities.Scenario;

/**
 * Methods lock on the collection so the per-frame sort cannot interleave with adds and removes.
 * The returned iterator is not covered by that lock.
 */
public class EntityCollection implements Iterable<Entity>{
    
    private ArrayList<Entity> entitytList = new ArrayList<Entity>();
    
    public synchronized boolean addEntity(Entity p){
        return entitytList.add(p);
    }
    
    public synchronized void removeEntity(String name){
        // The AI link is unset before the entity leaves the list. If no entity has the name, null
        // is passed to both calls.
        GameSystem.unsetAIEntity(getEntityByName(name));
        entitytList.remove(getEntityByName(name));
    }
    
    public synchronized void removeEntity(Entity e){
        GameSystem.unsetAIEntity(e);
        entitytList.remove(e);
    }
    
    public synchronized Entity getEntityByName(String name){
        for(Entity p:entitytList){
            if(p.getName().equals(name))
                return p;
        }
        return null;
    }
    
    public synchronized Entity get(int i) {
        return entitytList.get(i);
    }
    
    public synchronized int size() {
        return entitytList.size();
    }

    public synchronized void render(Graphics g, Camera camera) {
        // Sorting by Y each frame draws entities lower on screen later, so they appear on top.
        sortByY();
        Scenario scenarioAtual = GameSystem.getScenarioCollection().getScenarioAtual();
        for (int i=0; i<entitytList.size(); i++) {
            Entity p = entitytList.get(i);
            // Only entities whose scenario is the same object as the current one are drawn.
            if (p.getScenario() == scenarioAtual) {
                p.render(g);
            }
        }
    }

    //Ordenação Bubble Sort
    private synchronized void sortByY() {
        // Bubble sort with a strict comparison is stable, so entities with equal Y keep their
        // previous order.
        for (int i=entitytList.size()-1; i>=0; i--) {
            for (int j=0; j<i; j++) {
                if (entitytList.get(j).getY() > entitytList.get(j+1).getY()) {
                    Entity aux = entitytList.get(j);
                    entitytList.set(j, entitytList.get(j+1));
                    entitytList.set(j+1, aux);
                }
            }
        }
    }

    public synchronized void clear() {
        entitytList.clear();
    }

    @Override
    public synchronized Iterator<Entity> iterator() {
        return entitytList.iterator();
    }
}
