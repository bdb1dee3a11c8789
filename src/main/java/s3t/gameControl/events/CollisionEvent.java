/*
 * Gathers, for one source entity, the entities it collided with, the entities it attacked and the
 * side of each collision, and is handed to a CollisionListener; the two lists and the side map are
 * filled independently through the add and set methods.
 */
package s3t.gameControl.events;

import java.util.ArrayList;
import java.util.HashMap;

import s3t.gameEntities.Entity;

public class CollisionEvent {

    /**
     * Side codes run clockwise from the top; getCollidedSide answers -1 when no side was recorded.
     */
    public final static int COLLISION_UP = 0;
    public final static int COLLISION_RIGHT = 1;
    public final static int COLLISION_DOWN = 2;
    public final static int COLLISION_LEFT = 3;

    private Entity entity;
    private ArrayList<Entity> collidedList = new ArrayList<Entity>();
    private ArrayList<Entity> attackedList = new ArrayList<Entity>();
    private HashMap<Entity, Integer> collidedSide = new HashMap<Entity, Integer>();

    /**
     * Construtor padrao
     *
     * @param e Entidade que gerou o evento de colisao
     */
    public CollisionEvent(Entity e) {
        this.entity = e;
    }

    public Entity getEntity() {
        return entity;
    }

    public ArrayList<Entity> getCollidedList() {
        return collidedList;
    }

    public ArrayList<Entity> getAttackeList() {
        return attackedList;
    }

    /**
     * Entity does not override equals, so lookup is by identity; an entity added only through
     * addCollidedEntity still yields -1.
     */
    public int getCollidedSide(Entity e) {
        if (collidedSide.containsKey(e)) {
            return collidedSide.get(e);
        } else {
            return -1;
        }
    }

    public void addCollidedEntity(Entity e) {
        this.collidedList.add(e);
    }

    public void addAttackedEntity(Entity e) {
        this.attackedList.add(e);
    }

    /**
     * Calling again for the same entity replaces the earlier side.
     */
    public void setCollidedSide(Entity e, int side) {
        this.collidedSide.put(e, side);
    }

    protected HashMap<Entity, Integer> getCollidedSideList() {
        return this.collidedSide;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof CollisionEvent)) {
            return false;
        }

        CollisionEvent event = (CollisionEvent) obj;

        // The source entity is not compared, and lists compare in order, so the same entities
        // added in another order make the events unequal.
        if (event.getCollidedList().equals(collidedList) &&
                event.getAttackeList().equals(attackedList) &&
                event.getCollidedSideList().equals(collidedSide)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Leaving out attackedList keeps hashCode consistent, since equal events always share both
        // hashed fields.
        hash = 97 * hash + (this.collidedList != null ? this.collidedList.hashCode() : 0);
        hash = 97 * hash + (this.collidedSide != null ? this.collidedSide.hashCode() : 0);
        return hash;
    }

}
