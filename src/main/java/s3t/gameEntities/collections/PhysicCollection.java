/*
 * Holds the physics acting in a scenario. applyPhysicsTo adds up each physics' action at a point
 * into one x/y vector. No method here is synchronized.
 */
package s3t.gameEntities.collections;

import java.util.ArrayList;
import java.util.Iterator;

import s3t.gameEntities.Physics;

public class PhysicCollection implements Iterable<Physics>{
    private ArrayList<Physics> physicsList = new ArrayList<Physics>();
    
    public boolean addPhysic(Physics physic){
        return physicsList.add(physic);
    }
    
    public void removePhysic(String id){
        // An unknown id looks up null, so nothing is removed.
        physicsList.remove(getPhysics(id));
    }
    
    public Physics getPhysics(String id){
        for(Physics p:physicsList){
            if(p.getPhysicId().equals(id))
                return p;
        }
        return null;
    }
    
    //Soma as a\u00e7\u00f5es de todas as f\u00edsicas
    public float[] applyPhysicsTo(int x, int y){
            // An empty collection yields {0, 0}. Example: actions {1, 0} and {0.5, -2} sum to
            // {1.5, -2}.
            float[] result = {0,0};                                             //Retorno padr\u00e3o
            for(Physics p:physicsList){
                    float[] pResult = p.getPointAction(x, y);                    //Recebe cada um dos retornos...
                    result[0]+=pResult[0];                                      //E somente ent\u00e3o aplica os valores
                    result[1]+=pResult[1];
            }
            return result;
    }

    public void clear() {
        physicsList.clear();
    }

    @Override
    public Iterator<Physics> iterator() {
        return physicsList.iterator();
    }
}
