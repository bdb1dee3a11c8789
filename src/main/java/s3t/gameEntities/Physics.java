package s3t.gameEntities;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * A force field. getPointAction returns whole-number speed changes, even though the array holds
 * floats.
 */
public class Physics {

    /**
     * Nome identificador para localizacao dentro do mapa do Scenario.
     */
    private String physicId = "";
    private boolean uniform = false;
    private boolean disabeld = false;
    private Rectangle actionArea = null;
    /**
     * Posicao central da area fisica. Ela e obrigatoria e serve
     * como ponto de partida para uso da amplitude.
     */
    private Point point;
    /**
     * Forca do campo fisico a ser aplicado ao player (eixos X e Y).
     * Os valores informados sao sempre relativos ao valor real em pixels
     * que sera aplicado.
     * 
     * Para o valor positivo * velocidade, o sentido e para a direita.
     * Para o valor negativo * velocidade, o sentido e para a esquerda.
     */
    private float forceX;
    private float forceY;
    /**
     * Raio de alcance da area fisica.
     * A intensidade dos eixos X e Y variara de acordo com a distancia que o
     * player se encontra do ponto central.
     */
    private float radius;

    /**
     * Construtor padrao
     *
     * @param id Nome do Physics
     * @param x Coordenadas x central do campo
     * @param y Coordenadas y central do campo
     * @param forceX Forca a ser aplicado
     * @param forceY Forca a ser aplicado
     * @param radius Raio do campo
     * @param uniform true se a forca e a mesma em qualquer ponto
     */
    public Physics(String id, int x, int y, float forceX, float forceY, float radius, boolean uniform) {
        this.physicId = id;
        this.point = new Point(x, y);
        this.forceX = forceX;
        this.forceY = forceY;
        this.radius = radius;
        this.uniform = uniform;
    }

    /**
     * Testa a influencia da posicao de entrada e retorna a variacao de velocidade adicional.
     * @param x Coordenada X
     * @param y Coordenada Y
     * @return Velocidades adicionais em velX e velY
     */
    public float[] getPointAction(int x, int y) {
        float[] result = {0, 0};
        if (disabeld) {
            return result;
        }
        // With an area set, points outside it get no force, and the edges count as inside. A null
        // area means the field has no bound.
        if (actionArea != null) {
            if (x < actionArea.x || x > (actionArea.x + actionArea.width) ||
                    y < actionArea.y || y > (actionArea.y + actionArea.height)) {
                return result;
            }
        }
        // The non-uniform force falls off linearly with the offset from the centre, on each axis
        // separately. With forceX 10 and radius 100, a point 20 right of centre gives 10/100 * 80
        // = 8, and 20 left of centre gives 12.
        if (!this.uniform) {
            x = x - point.x;
            y = y - point.y;
            // The int cast truncates towards zero, so 7.9 becomes 7 and -7.9 becomes -7.
            result[0] = (int) ((this.forceX / this.radius) * (this.radius - x));
            result[1] = (int) ((this.forceY / this.radius) * (this.radius - y));
        } else { // Se for uniforme
            // A uniform force ignores position, centre and radius.
            result[0] = (int) forceX;
            result[1] = (int) forceY;
        }
        return result;
    }

    /**
     * Area fisica. 
     * 
     * @return Retangulo de region de ação do campo fisico (ou null se ilimitado).
     */
    public Rectangle getActionArea() {
        return actionArea;
    }

    /**
     * Informa o retangulo da area fisica. Caso seja null nao sera usado.
     * 
     * @param actionArea Area a ser considerada
     */
    public void setActionArea(Rectangle actionArea) {
        this.actionArea = actionArea;
    }

    /**
     * Amplitude da area de forca.
     * 
     * @return Amplitude do campo
     */
    public float getAmplitude() {
        return radius;
    }

    /**
     * Informa qual o nivel de amplitude de campo fisico.
     * 
     * @param amplitude Nivel da amlitude
     */
    public void setAmplitude(float amplitude) {
        // Amplitude and radius are the same field.
        this.radius = amplitude;
    }

    /**
     * Indica se o campo fisico esta ou nao desativado.
     * 
     * @return true se estiver desativado
     */
    public boolean isDisabeld() {
        return disabeld;
    }

    /**
     * Desativa ou reativa o campo fisico.
     *
     * @param disabeld Estado de ativacao
     */
    public void setDisabeld(boolean disabeld) {
        this.disabeld = disabeld;
    }

    /**
     * Informa influencia sobre o eixo X
     * 
     * @return Forca de variacao em X
     */
    public float getForceX() {
        return forceX;
    }

    /**
     * Intensidade de interferencia sobre o eixo X
     * 
     * @param forceX Forca em X
     */
    public void setForceX(float forceX) {
        this.forceX = forceX;
    }

    /**
     * Informa influencia sobre o eixo Y
     * 
     * @return Forca de variacao em Y
     */
    public float getForceY() {
        return forceY;
    }

    /**
     * Intensidade de interferencia sobre o eixo Y
     * 
     * @param forceY Forca em Y
     */
    public void setForceY(float forceY) {
        this.forceY = forceY;
    }
    
    public String getPhysicId(){
        return physicId;
    }
}
