package s3t.gameControl.events;

import s3t.gameEntities.Entity;
import s3t.graphicsElements.ImageCollection;

/**
 * Carries the entity and the image collection it holds; Entity.getImageObject builds a new one on
 * every call, before it returns the image.
 */
public class AnimationEvent {

    private Entity entity;
    private ImageCollection iCollection;

    /**
     * Construtor padrao
     * 
     * @param entity Entidade que gerou o evento
     * @param iCollection Dados de animacao da entidade
     */
    public AnimationEvent(Entity entity, ImageCollection iCollection) {
        this.entity = entity;
        this.iCollection = iCollection;
    }

    public ImageCollection getiCollection() {
        return iCollection;
    }

    public Entity getEntity() {
        return entity;
    }
}
