package s3t.gameEntities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import s3t.gameControl.events.AnimationEvent;
import s3t.gameControl.events.AnimationListener;
import s3t.gameControl.events.CollisionListener;
import s3t.gameControl.system.GameSystem;
import s3t.graphicsElements.ImageCollection;
import s3t.graphicsElements.SimpleImage;

/**
 * Representa todos os objetos do RPG (inclusive o jogador).
 *
 */
public class Entity implements Cloneable {

    /**
     * Positions are doubles; rendering and collision rectangles truncate them to int. Most setters
     * synchronize on this entity, while the getters read without the lock.
     */
    private String name;
    private String groupName;
    private double x, y;
    private double acelX = 0, acelY = 0;
    private double incAcelX = 0, incAcelY = 0;
    private Scenario scenario;
    /**
     * Only getImageObject refreshes this. The size and collision getters reuse it and fall back to
     * the default-key image while it is null.
     */
    private SimpleImage lastImage = null;
    private ImageCollection imageCollection;
    private String imageKey = null;
    private CollisionListener collisionListener;
    private AnimationListener animationListener;
    private boolean ignoreScenarios = false;
    private boolean ignorePhisycs = false;
    private boolean visible = true;
    /**
     * Utilizado para evitar que a thread de IA dessa Entity seja parada, mesmo sem estar no screen.
     * <b>true</b> para nao parar, ou <b>false</b> para parar o funcionamento caso a <i>Entidade</i>
     * nao esteja no screen (economia de recursos).
     */
    private boolean doNotStop = false;

    /**
     * Construtor basico
     *
     * @param name Nome do objeto (exclusivo)
     * @param x Posicao X
     * @param y Posicao Y
     * @param scenario Cenario origem
     */
    public Entity(String name, double x, double y, Scenario scenario) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.scenario = scenario;
    }

    /**
     * Method chamado pela Engine, nunca deve ser invocado pelo programador.
     *
     * Move o player em uma determinada velocidade
     *
     * @param velX Inclinacao X
     * @param velY Inclinacao Y
     */
    public synchronized void doMove(double velX, double velY) {
        if (velX == 0 && velY == 0) {
            return;
        }
        //Desloca o sprite
        this.x += velX;
        this.y += velY;
    }

    /**
     * Aplica aceleracao de movimento para X e Y
     *
     * @param acelX Aceleracao X
     * @param acelY Aceleracao Y
     * @param incX Incremento de aceleracao X
     * @param incY Incremento de aceleracao Y
     */
    public synchronized void applyAceleration(double acelX, double acelY, double incX, double incY) {
        // Replaces both accelerations and both increments at once. An acceleration set to zero
        // here is never changed by refreshAcelerations.
        this.acelX = acelX;
        this.acelY = acelY;
        this.incAcelX = incX;
        this.incAcelY = incY;
    }

    /**
     * Method chamado pela engine, nunca deve ser invocado pelo programador.
     *
     * Atualiza os valores de aceleracao, com base em IncX/Y
     */
    public synchronized void refreshAcelerations() {
        //Zera a aceleracao quando o incremento inverteria o sentido
        if (((acelX > 0) && (acelX + incAcelX <= 0)) || (acelX < 0) && (acelX + incAcelX >= 0)) {
            // Clipping to zero instead of reversing lets a negative increment act as friction. An
            // increment with the same sign as the acceleration is never clipped and keeps growing.
            acelX = 0;
        }
        if (((acelY > 0) && (acelY + incAcelY <= 0)) || (acelY < 0) && (acelY + incAcelY >= 0)) {
            acelY = 0;
        }
        // A zero acceleration stays zero, because the increment is only applied to a non-zero
        // value; motion restarts only through applyAceleration or setAcelX/Y. For example, acelX 1
        // with increment -0.4 gives 0.6, then 0.2, then 0, because -0.2 would reverse direction.
        if (acelX != 0) {
            acelX += incAcelX;
        }
        if (acelY != 0) {
            acelY += incAcelY;
        }
    }

    /**
     * Obtem o <code>SimpleImage</code> atual, de acordo com o status de movimentacao atual da Entity
     *
     * @return Objeto da Engine SimpleImage
     */
    public synchronized SimpleImage getImageObject() {
        // Without a collection this returns null and no event fires.
        if (imageCollection == null) {
            return null;
        }
        // Looks up the image for imageKey on every call and fires the animation listener every
        // time; render calls this method two or three times per frame.
        lastImage = imageCollection.get(imageKey).getSimpleImage();
        if (this.getImageCollection() != null && getAnimationListener() != null) {
            this.getAnimationListener().AnimationPerformed(new AnimationEvent(this, imageCollection));
        }
        return lastImage;
    }

    /**
     * Obtem largura da imagem atual do player
     *
     * @return Largura em pixels
     */
    public synchronized int getImageWidth() {
        if (lastImage == null) {
            // Needs an image collection; with none set, this throws NullPointerException.
            lastImage = this.getImageCollection().get(this.getImageCollection().getDefaultKey()).getSimpleImage();
        }
        return lastImage.getBufferedImage().getWidth(null);
    }

    /**
     * Obtem altura da imagem atual do player
     *
     * @return Altura em pixels
     */
    public synchronized int getImageHeight() {
        if (lastImage == null) {
            lastImage = this.getImageCollection().get(this.getImageCollection().getDefaultKey()).getSimpleImage();
        }
        return lastImage.getBufferedImage().getHeight(null);
    }

    /**
     * Retorna a key (nome) da imagem definindo a animacao
     *
     * @return Key de colecao
     */
    public String getImageKey() {
        return imageKey;
    }

    /**
     * Define a key (nome) da imagem definindo a animacao
     *
     * @param imageKey Key de colecao
     */
    public synchronized void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Define o objeto com todas as imagens associadas a esta entidade
     *
     * @param img Colecao de imagens (uma copia e armazenada)
     */
    public synchronized void setImageCollection(ImageCollection img) {
        // img must be non-null because clone is called on it; the entity holds the result of
        // img.clone(), not img itself.
        this.imageCollection = img.clone();
    }

    /**
     * Retorna a colecao atual de imagens
     */
    public ImageCollection getImageCollection() {
        return this.imageCollection;
    }

    /**
     * Retorna a configuracao da região de colisao do personagem
     *
     * @return Configuracao do retangulo
     */
    public Rectangle getCollisionRectangle() {
        // Rectangle of the last image fetched for rendering, relative to the entity position.
        if (lastImage == null) {
            lastImage = imageCollection.get(imageCollection.getDefaultKey()).getSimpleImage();
        }
        return lastImage.getCollisionRectangle();
    }

    /**
     * Retorna a configuracao global da região de colisao do personagem.
     * Retorna o valor somado da posicao do objeto de colisao com a posicao da entidade.
     *
     * @return Configuracao do retangulo de colisao global.
     */
    public Rectangle getGlobalCollisionRectangle() {
        Rectangle rect = getCollisionRectangle();
        // Adds the entity position and truncates, so local (4, 6, 20, 30) at (100.7, 50.2) gives
        // (104, 56, 20, 30). The image zero point is not subtracted.
        return new Rectangle((int) (rect.getX() + getX()), (int) (rect.getY() + getY()),
                (int) rect.getWidth(), (int) rect.getHeight());
    }

    /**
     * Informa se o Player esta ou nao localizado no Screen atual.
     *
     * @return true se esta dentro do Screen
     */
    public boolean isOnScreen() {
        // A factor of 1.0 on both axes compares against the camera position unscaled.
        return this.isOnScreen(1.0, 1.0);
    }

    /**
     * Informa se o Player esta ou nao localizado no Screen atual.
     * Esse metodo compensa a aceleracao da Camera, baseado no percentual de aceleracao
     * passado como parametro.
     *
     * @param velFactorX Percentual de aceleracao da camera em X contada a partir de player
     * @param velFactorY Percentual de aceleracao da camera em Y contada a partir de player
     * @return <b>true</b> se esta dentro do Screen
     */
    public boolean isOnScreen(double velFactorX, double velFactorY) {
        Camera camera = GameSystem.getCamera();
        // Before any image has been fetched, the zero point counts as 0.
        double xOrigin = this.getX() - (lastImage == null ? 0 : lastImage.getZeroPoint()[0]);
        double yOrigin = this.getY() - (lastImage == null ? 0 : lastImage.getZeroPoint()[1]);
        // Divides the camera position by the factor, so camera x 300 with factor 2 gives 150; a
        // factor of 0 treats the camera as sitting at the origin.
        double cameraX = velFactorX == 0 ? 0 : Math.round(camera.getX() / velFactorX);
        double cameraY = velFactorY == 0 ? 0 : Math.round(camera.getY() / velFactorY);
        // Invisible entities are never on screen. Relative to the camera, the origin counts as on
        // screen from one image width left of the view to one width past its right edge, so width
        // 32 with view 640 gives -32 to 672.
        if (this.isVisible() && (xOrigin - cameraX >= -this.getImageWidth()) &&
                (xOrigin - cameraX - this.getImageWidth() <= camera.getViewWidth()) &&
                (yOrigin - cameraY >= -this.getImageHeight()) &&
                (yOrigin - cameraY - this.getImageHeight() <= camera.getViewHeight())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Method chamado pela engine, nunca deve ser invocado pelo programador.
     *
     * Renderiza o <code>player</code> dentro do viewport da camera atual
     *
     * @param g Objeto grafico da pintura
     */
    public synchronized void render(Graphics g) {
        Camera camera = GameSystem.getCamera();
        // The image is drawn with its zero point placed at the entity position.
        double xOrigin = this.getX() - getImageObject().getZeroPoint()[0];
        double yOrigin = this.getY() - getImageObject().getZeroPoint()[1];

        // Define a efetiva posicao de renderizacao da imagem
        if (this.isOnScreen()) {
            g.drawImage(getImageObject().getBufferedImage(), (int) (xOrigin - camera.getX()), (int) (yOrigin - camera.getY()), null);
            // Debug outlines: red for the collision rectangle and blue for the attack rectangles
            // of lastImage, both offset by the entity position without the zero point.
            if (GameSystem.isShowCollisionRectangles()) {
                if (this.getGlobalCollisionRectangle() != null) {
                    g.setColor(Color.red);
                    g.drawRect(this.getGlobalCollisionRectangle().x - (int) camera.getX(),
                            this.getGlobalCollisionRectangle().y - (int) camera.getY(),
                            this.getGlobalCollisionRectangle().width, this.getGlobalCollisionRectangle().height);
                    g.setColor(Color.blue);
                    Rectangle[] attackRect = lastImage.getCurrentAttackRectangleArray();
                    for (Rectangle r : attackRect) {
                        g.drawRect((int) this.getX() + r.x - (int) camera.getX(), (int) this.getY() + r.y - (int) camera.getY(), r.width, r.height);
                    }
                }
            }
        }
    }

    /**
     * Cria uma copia exata/anonima do jogador atual
     *
     * @param newName Novo nome
     * @return Novo objeto
     */
    public Entity clone(String newName) {
        // Copies the position, scenario and image collection, and shares the same listener
        // instances. Image key, accelerations, flags, visibility and group name start at their
        // defaults.
        Entity newPlayer = new Entity(newName, this.getX(), this.getY(), this.getScenario());
        newPlayer.setImageCollection(this.getImageCollection());
        newPlayer.setAnimationListener(this.getAnimationListener());
        newPlayer.setCollisionListener(this.getCollisionListener());
        return newPlayer;
    }

    /**
     * Retorna o cenario no qual este jogador esta presente
     *
     * @return Mapa do cenario
     */
    public Scenario getScenario() {
        return scenario;
    }

    /**
     * Define de qual cenario o jogador participa
     *
     * @param scenario Definicao do cenario
     */
    public synchronized void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    /**
     * Retorna o nome associado ao objeto
     *
     * @return Nome do jogador
     */
    public String getName() {
        return name;
    }

    /**
     * Altera o nome do jogador
     *
     * @param name Nome do jogador
     */
    public synchronized void setName(String name) {
        this.name = name;
    }

    /**
     * Obtem a posicao no eixo X do Player
     *
     * @return Posicao X
     */
    public double getX() {
        return x;
    }

    /**
     * Aplica nova posicao no eixo X
     *
     * @param x Posicao X
     */
    public synchronized void setX(double x) {
        this.x = x;
    }

    /**
     * Obtem a posicao no eixo Y do Player
     *
     * @return Posicao Y
     */
    public double getY() {
        return y;
    }

    /**
     * Aplica nova posicao no eixo Y
     *
     * @param y Posicao Y
     */
    public synchronized void setY(double y) {
        this.y = y;
    }

    /**
     * Retorna a aceleracao X
     *
     * @return Aceleracao X
     */
    public double getAcelX() {
        return acelX;
    }

    /**
     * Informa uma nova aceleracao X
     *
     * @param acelX Aceleracao X
     */
    public synchronized void setAcelX(double acelX) {
        this.acelX = acelX;
    }

    /**
     * Retorna a aceleracao Y
     *
     * @return Aceleracao Y
     */
    public double getAcelY() {
        return acelY;
    }

    /**
     * Informa uma nova aceleracao Y
     *
     * @param acelY Aceleracao Y
     */
    public synchronized void setAcelY(double acelY) {
        this.acelY = acelY;
    }

    /**
     * Retorna o valor de incremento de aceleracao X
     *
     * @return Valor de incremento
     */
    public double getIncAcelX() {
        return incAcelX;
    }

    /**
     * Define um valor incremental de aceleracao X (negativo para simular atrito)
     *
     * @param incAcelX Incremento de aceleracao X
     */
    public synchronized void setIncAcelX(double incAcelX) {
        this.incAcelX = incAcelX;
    }

    /**
     * Retorna o valor de incremento de aceleracao Y
     *
     * @return Valor de incremento
     */
    public double getIncAcelY() {
        return incAcelY;
    }

    /**
     * Define um valor incremental de aceleracao Y (negativo para simular atrito)
     *
     * @param incAcelY Incremento de aceleracao Y
     */
    public synchronized void setIncAcelY(double incAcelY) {
        this.incAcelY = incAcelY;
    }

    /**
     * Retorna o colisor do jogador
     *
     * @return Colisor do player
     */
    public CollisionListener getCollisionListener() {
        return collisionListener;
    }

    /**
     * Aplica um colisor ao jogador
     *
     * @param collisionListener Colisor do jogador
     * @see s3t.gameControl.events.CollisionEvent
     */
    public synchronized void setCollisionListener(CollisionListener collisionListener) {
        this.collisionListener = collisionListener;
    }

    /**
     * Retorna o listener de eventos de animacao
     *
     * @return Listener de animacao aplicado a este jogador
     */
    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    /**
     * Aplica um listener de animacao
     *
     * @param animationListener Listener de animacao
     */
    public synchronized void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Indica se ignorara ou nao as configuracoes de limites definidos para o cenario.
     * Caso true, o player ira ultrapassar as bordas do mapa do cenario, podendo ficar em
     * qualquer ponto do GameCore.
     *
     * @return true se ignora e false, caso contrario
     */
    public boolean isIgnoreScenarios() {
        return ignoreScenarios;
    }

    /**
     * Defini se deve ou nao considerar os limites do Cenario definidos para o Player.<br>
     * Caso true, o player ira ultrapassar as bordas do mapa do cenario, podendo ficar em
     * qualquer ponto do <code>GameCore</code>.
     *
     * <b>Importante: Somente e considerado se o Player estiver ligado a um Cenario.</b>
     *
     * @param ignoreScenarios Ignorar ou nao a limitacao do Cenario
     * @see s3t.gameEntities.Scenario
     */
    public synchronized void setIgnoreScenarios(boolean ignoreScenarios) {
        this.ignoreScenarios = ignoreScenarios;
    }

    /**
     * Informa se o player esta ou nao visivel
     *
     * @return <b>true</b> se o player esta visivel
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Define se o player esta ou nao visivel.
     *
     * Entidades invisiveis nao trabalham com as interferencias fisicas do cenário.
     *
     * @param visible Estado da entity (visivel ou nao)
     */
    public synchronized void setVisible(boolean visible) {
        // An invisible entity also reports not on screen, which lets its AI thread park unless
        // doNotStop is set.
        this.visible = visible;
    }

    /**
     * Indica se houver Physics no Scenario do Player, as configuracoes serao ignoradas.
     * 
     * @return true se a aceleracao fisica sera interferida
     */
    public boolean isIgnorePhisycs() {
        return ignorePhisycs;
    }

    /**
     * Caso o player tenha um Scenario com ambientacao fisica, informa se ela deve ou nao
     * ser respeitada.
     * 
     * @param ignorePhisycs true para ignorar a ambientacao fisica
     * @see s3t.gameEntities.Scenario
     */
    public synchronized void setIgnorePhisycs(boolean ignorePhisycs) {
        this.ignorePhisycs = ignorePhisycs;
    }

    /**
     * Remove a entidade do GameCore. O delete é realizado em momento não definido pelo Engine.
     * Utilize para controlar a ausência da entidade no jogo, evitando chamadas desnecessárias a Entidade.
     */
    public void delete() {
        // Delegates to GameSystem, so it needs a live core (init must run after any stop).
        GameSystem.deleteEntity(this);
    }

    /**
     * Nome do grupo de identificação da Entidade.
     * @return Nome dado como identificador do grupo
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Grupo a qual a entidade faz parte. Este campo permite selecionar um grupo dentro da colecao de entidades.
     * Este atributo nao obriga uma codificacao especifica. Ele pode ser utilizado para ajudar no controle de threads
     * de inteligencia artificial, reforcando o espirito sistemico.
     * @param groupName Nome de Grupo
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Evita que a Thread de IA dessa Entity seja parada, mesmo sem estar no screen.
     * Util para uso como personagens inimigos, baseados apenas em IA.
     * @return <code>true</code> para nao parar, ou <code>false</code> para parar o funcionamento caso a <i>Entidade</i>
     * nao esteja no screen (economia de recursos).
     * @see s3t.gameEntities.AIAction
     */
    public boolean isDoNotStop() {
        return doNotStop;
    }

    /**
     * Evita que a Thread de IA dessa Entity seja parada, mesmo sem estar no screen.
     * @param doNotStop <code>true</code> para nao parar, ou <code>false</code> para parar o funcionamento caso a <i>Entidade</i>
     * nao esteja no screen (economia de recursos).
     */
    public void setDoNotStop(boolean doNotStop) {
        // AIAction reads this after each cycle; setting it to true while the thread is parked does
        // not wake the thread early.
        this.doNotStop = doNotStop;
    }
    
    /**
     * Indica se a colecao de imagens da Entidade possui o nome de tema passado.
     * @param key Nome a ser testado
     * @return Resultado verdade ou nao do teste efetuado.
     */
    public boolean hasKey(String key){
        // Needs an image collection; throws NullPointerException when none is set.
        return imageCollection.hasKey(key);
    }
}
