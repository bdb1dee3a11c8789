package s3t.gameEntities;

/**
 * Receives the item itself and the entity that touched it.
 */
public interface ItemAction {

    /**
     * Acao sobre o Item. Chamado automaticamente pela engine
     * @param i Objeto Item
     * @param player Jogador
     */
    public void doAction(Item i, Entity player);
}
