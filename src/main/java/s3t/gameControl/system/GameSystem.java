package s3t.gameControl.system;

import javax.swing.JPanel;

import s3t.gameControl.GameCore;
import s3t.gameControl.GameUpdate;
import s3t.gameEntities.AIAction;
import s3t.gameEntities.Camera;
import s3t.gameEntities.Entity;
import s3t.gameEntities.collections.EntityCollection;
import s3t.gameEntities.collections.MessageCollection;
import s3t.gameEntities.collections.ScenarioCollection;

/**
 * Controla o sistema do jogo (GameCore), fornecendo metodos de acesso a entidades e cenarios.
 *
 */
public abstract class GameSystem {

    /**
     * All state is static and shared. The core is built eagerly. Once stop sets it to null, every
     * call that goes through the core throws NullPointerException until init runs again, except
     * getEngineTime.
     */
    private static GameCore gameCore = new GameCore();
    private static GameUpdate objGameUpdate = null;
    private static ScenarioCollection scenarioCollection = new ScenarioCollection();
    private static EntityCollection entityCollection = new EntityCollection();
    private static MessageCollection messageCollection = new MessageCollection();
    private static boolean showCollisionRectangles = false;

    /**
     * Nao instanciavel
     */
    private GameSystem() {
    }

    /**
     * Reseta o sistema
     */
    public static void reset() {
        // Clears content only. The core, the update object and the collision-rectangle flag are
        // kept.
        scenarioCollection.clear();
        entityCollection.clear();
        messageCollection.clear();
    }

    /**
     * Inicializa o sistema baseado em um update automatico e periodico
     */
    public static void init() {
        // Builds a new core only when stop has discarded the old one; otherwise startGame runs on
        // the existing core.
        if (gameCore == null) {
            gameCore = new GameCore();
        }
        gameCore.startGame();
    }

    /**
     * Para o sistema. Qualquer processamento sera parado.
     */
    public static void stop() {
        // The collections are cleared before the core stops its AI actions and its loop, and then
        // the core reference is dropped.
        reset();
        gameCore.stopGame();
        gameCore = null;
    }

    /**
     * Pausa ou retoma o sistema.
     * 
     * @param pause true para pausar, false para continuar
     */
    public static void setGamePaused(boolean pause) {
        gameCore.pauseGame(pause);
    }

    /**
     * Testa se o sistema esta pausado ou nao
     * @return <b>true</b> se pausado, <b>false</b> caso contrario
     */
    public static boolean isPaused() {
        return gameCore.isPaused();
    }

    /**
     * Testa se o sistema esta rodando ou nao
     *
     * @return <b>true</b> se rodando, <b>false</b> caso contrario
     */
    public static boolean isRunning() {
        return gameCore.isRunning();
    }

    /**
     * Retorna a lista de entidades
     * @return Objeto <code>EntityCollection</code>
     */
    public static synchronized EntityCollection getEntityCollection() {
        // synchronized only guards the return of the reference; a caller working with the
        // collection holds no lock from it.
        return entityCollection;
    }

    /**
     * Retorna a colecao de Cenarios
     * @return Objeto <code>ScenarioCollection</code>
     */
    public static synchronized ScenarioCollection getScenarioCollection() {
        return scenarioCollection;
    }

    /**
     * Retorna a colecao de mensagens
     * @return Objeto <code>MessageCollection</code>
     */
    public static synchronized MessageCollection getMessageCollection() {
        return messageCollection;
    }

    /**
     * Retorna o objeto de update
     * @return Objeto GameUpdate ou null, se nao houver
     * @see s3t.gameControl.GameUpdate
     */
    public static GameUpdate getObjGameUpdate() {
        return objGameUpdate;
    }

    /**
     * Define o objeto para Update do jogo. Ele sera chamado perioricamente.
     * Util para alterar propriedades de acordo com o tampo.
     *
     * @param oGameUpdate Objeto a ser chamado no final do update
     */
    public static void setObjGameUpdate(GameUpdate oGameUpdate) {
        // null is accepted and clears the update object, after which getObjGameUpdate returns
        // null.
        GameSystem.objGameUpdate = oGameUpdate;
    }

    /**
     * Aplica uma <code>AIAction</code> para esta entidade
     * @param entity Entidade qualquer
     * @param aiAction Objeto de IA em Thread
     * @see s3t.gameEntities.AIAction
     */
    public static void setAIforEntity(Entity entity, AIAction aiAction) {
        gameCore.getAIEngine().setAIforEntity(entity, aiAction);
    }

    /**
     * Remove inteligencia artificial para a Entidade citada
     *
     * @param entity Entidade que possui IA
     */
    public static void unsetAIEntity(Entity entity) {
        gameCore.getAIEngine().unsetAIEntity(entity);
    }

    /**
     * Envia uma mensagem com latencia. Somente a <code>AIAction</code> instanciada para uma entidade recebe
     * as mensagens deste tipo.
     *
     * @param fromEntity Entidade de origem
     * @param toEntity Entidae de destino (dona da AIAction esperada)
     * @param message Mensagem a ser enviada
     * @param ms Tempo em milisegundos para chegar
     * @see s3t.gameEntities.AIAction
     */
    public static void sendAIMessage(Entity fromEntity, Entity toEntity, String message, int ms) {
        gameCore.getAIEngine().sendMessage(fromEntity, toEntity, message, ms);
    }

    /**
     * Remove a entidade do sistema. Nenhuma interacao sera realizada.
     *
     * @param e Entidade a ser removida
     */
    public static void deleteEntity(Entity e) {
        gameCore.getGarbageEngine().delete(e);
    }

    /**
     * Mensagem global. Colocada no canto superior esquerdo da tela.
     * @param message Mensagem a ser exibida
     */
    public static void addGlobalMessage(String message) {
        gameCore.addGlobalMessage(message);
    }

    /**
     * Define o painel principal para renderização dos elementos do jogo.
     * Este método deve ser chamado mediante o uso de GUI.
     * Entretando, e necessário informar o painel usado como canvas, para
     * que a camera possar ser inicializada corretamente.
     *
     * @param pnl Painel de pintura do jogo
     */
    public static void setPaintPanel(JPanel pnl) {
        gameCore.getGraphicEngine().setPaintPanel(pnl);
    }

    /**
     * Retorna o objeto da Camera.
     * Este objeto é usado para as coordenadas de inicial de renderização.
     *
     * @return Objeto Camera
     */
    public static Camera getCamera() {
        return gameCore.getGraphicEngine().getCamera();
    }

    /**
     * Retorna o tempo sistêmico (em milisegundos).
     *
     * @return Tempo do sistema
     */
    public static long getEngineTime() {
        // Static call on GameCore that never reads the gameCore field, so it still works after
        // stop.
        return GameCore.getEngineTime();
    }

    /**
     * Força uma atualizacao no painel de pintura do jogo.
     */
    public static void refreshScreen() {
        gameCore.refreshScreen();
    }

    /**
     * Indica se os retangulos de colisao definidos pelo usuario devem ou nao ser desenhados.
     *
     * @return true para desenhar ou false caso contrario
     */
    public static boolean isShowCollisionRectangles() {
        return showCollisionRectangles;
    }

    /**
     * Define se os retangulos de colisao configurados para serem desenhados
     * devem ser renderizados ou nao.
     *
     * @param showCollisionRectangles true se deve mostrar ou false caso contrário.
     */
    public static void setShowCollisionRectangles(boolean showCollisionRectangles) {
        // Entity.render reads this on every frame; only entities that are on screen draw their
        // rectangles.
        GameSystem.showCollisionRectangles = showCollisionRectangles;
    }
}
