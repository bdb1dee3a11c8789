package s3t.gameEntities;

/**
 * An entity whose collision can trigger a pluggable ItemAction.
 */
public class Item extends Entity implements Cloneable {

    private ItemAction action;

    /**
     * Construtor padrao
     *
     * @param name Nome do item
     * @param x Posicao X
     * @param y Posicao Y
     * @param scenario Cenario origem
     */
    public Item(String name, double x, double y, Scenario scenario) {
        super(name, x, y, scenario);
    }

    /**
     * Chamado pela Engine em uma colisao entre item e player.
     * 
     * @param p Entidade que interagiu com o item
     */
    public void doAction(Entity p) {
        // With no action set, the call does nothing.
        if (action != null) {
            action.doAction(this, p);
        }
    }

    /**
     * Retorna a acao do item (objeto anonimo)
     * @return Acao a ser realizado
     */
    public ItemAction getAction() {
        return action;
    }

    /**
     * Define a acao para este item
     * @param action Acao a ser realizada
     */
    public void setAction(ItemAction action) {
        // null is allowed and turns doAction into a no-op.
        this.action = action;
    }
}
