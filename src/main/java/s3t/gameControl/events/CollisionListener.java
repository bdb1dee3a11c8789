package s3t.gameControl.events;

/**
 * Receives the source entity plus its collided and attacked lists; a side defaults to -1.
 */
public interface CollisionListener {

    /**
     * Evento de colisao.
     * Executado quando a entidade colide com outras entidades.
     *
     * @param e Contem as entidades que colidiram com a entidade que derivou o evento.
     */
    public void CollisionPerformed(CollisionEvent e);
}
