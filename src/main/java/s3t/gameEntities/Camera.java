package s3t.gameEntities;

import s3t.gameControl.system.GameSystem;

/**
 * Controla a visao do jogo
 *
 */
public class Camera {

	/*
	 * Posicao
	 */
    private double x = 0, y = 0;
    /**
     * Target position that x and y move towards in cameraUpdate; setX and setY write here, not to
     * x and y.
     */
    private double expectedX, expectedY;
    private double acelX = 4, acelY = 4;
    private int viewWidth = 0, viewHeight = 0;
    private Entity player;
    private boolean viewPortChanged = false;
    private boolean smoothEffect = true;

    /**
     * Muda o posicionamento da Camera de acordo com a posicao atual da entidade
     * que o programador selecionou como jogador
     *
     * Internamente e utilizada a classe auxiliar CameraArea, que condiciona o deslocamento
     * da camera na tela entre quatro coordenadas globais (x e y). A camera somente estara
     * fixa nestas coordenadas, podendo estar em qualquer ponto entre elas.
     *
     * Para obter esse efeito e necessario o atualizameno da coordenada ideal de exibicao
     * da Camera em relacao a coordenada do <code>player</code>. Sendo assim a cada ciclo
     * ocorre o movimento da Camera para a posicao prevista, mudando gradativamente o ponto
     * inicial de renderizacao dos elementos.
     *
     */
    public void cameraUpdate() {
        // Smoothing moves a tenth of the remaining gap on each update. Going from 0 towards 100
        // gives 10, 19, 27.1, so the camera approaches the target without landing on it exactly.
        calcExpected();

        if (smoothEffect) {
            //Ajuste da aceleração de acordo com a distancia
            acelX = Math.abs(expectedX - x) / 10;
            acelY = Math.abs(expectedY - y) / 10;

            // When x equals expectedX, acelX is 0, so the negative branch adds nothing.
            this.x += x < expectedX ? acelX : -acelX;
            this.y += y < expectedY ? acelY : -acelY;
        } else {
            x = expectedX;
            y = expectedY;
        }
    }

    public Entity getPlayer() {
        return player;
    }

    public void setPlayer(Entity player) {
        this.player = player;
    }

    /**
     * Retorna a posicao X da Camera
     *
     * @return Posicao X
     */
    public double getX() {
        return x;
    }

    /**
     * Define X da Camera. antes de chegar a um X, deve passar por expectedX.
     *
     * @param x Nova posicao
     */
    public void setX(double x) {
        this.expectedX = x;
    }

    /**
     * Retorna a posicao Y da Camera
     * @return Posicao Y
     */
    public double getY() {
        return y;
    }

    /**
     * Define Y da Camera
     * @param y Nova posicao
     */
    public void setY(double y) {
        this.expectedY = y;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Indica se esta ativado ou nao o efeito de deslocamento suave.
     *
     * @return true se estiver ativado
     */
    public boolean isSmoothEffect() {
        return smoothEffect;
    }

    public void setSmoothEffect(boolean smoothEffect) {
        this.smoothEffect = smoothEffect;
    }

    /**
     * Define o tamanho do viewport (canvas da grafica)
     *
     * @param viewWidth Largura do viewport
     * @param viewHeight Altura do viewport
     */
    public void setViewPort(int viewWidth, int viewHeight) {
        // A changed size snaps the camera straight to the target and skips smoothing; an unchanged
        // size only clears the flag.
        if (this.viewWidth == viewWidth && this.viewHeight == viewHeight) {
            viewPortChanged = false;
        } else {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;

            viewPortChanged = true;
            calcExpected();
            x = expectedX;
            y = expectedY;
        }
    }

    /**
     * Indica se o viewport foi alterado
     * @return Se houve alteracao
     */
    public boolean isViewPortChanged() {
        return viewPortChanged;
    }

    /**
     * Retorna o objeto <code>CameraArea</code> contendo a entidade jogador do sistema ou nulo
     * se nao houver nenhuma. O objetivo e condicionar o movimento da camera dentro de uma area.
     *
     * @return Objeto <code>CameraArea</code> ou nulo
     */
    private CameraArea getPlayerCameraArea() {
        Scenario atualScenario = GameSystem.getScenarioCollection().getScenarioAtual();
        for (CameraArea cArea : atualScenario.getCameraAreaList()) {
            // The comparisons are strict, so a player exactly on an area edge counts as outside
            // it. The first matching area in list order wins. A current scenario must exist.
            if (player.getX() > cArea.getX1() && player.getX() < cArea.getX2()) {
                if (player.getY() > cArea.getY1() && player.getY() < cArea.getY2()) {
                    return cArea;
                }
            }
        }
        return null;
    }

    /**
     * Atualiza a coordenada ideal de exibicao da Camera.
     */
    private void calcExpected() {
        // With no current scenario, the target is left unchanged.
        Scenario atualScenario = GameSystem.getScenarioCollection().getScenarioAtual();
        if (atualScenario == null) {
            return;
        }
        int scenarioWidth = atualScenario.getWidth();
        int scenarioHeight = atualScenario.getHeight();
        CameraArea cameraArea = null;

        // Atualiza a configuracao da Camera de acordo com o CameraArea atual
        if (player != null) {
            cameraArea = getPlayerCameraArea();
            // centraliza o jogador na camera
            expectedX = player.getX() - viewWidth / 2;
            expectedY = player.getY() - viewHeight / 2;
        }

        // Condiciona as coordenadas a serem exibidas de acordo com o CameraArea
        if (cameraArea != null) {
            // Area limits are applied first; the scenario limits below override them wherever the
            // two disagree.
            if (expectedX + viewWidth > cameraArea.getX2()) {
                expectedX = cameraArea.getX2() - viewWidth;
            }
            if (expectedY + viewHeight > cameraArea.getY2()) {
                expectedY = cameraArea.getY2() - viewHeight;
            }
            if (expectedX < cameraArea.getX1()) {
                expectedX = cameraArea.getX1();
            }
            if (expectedY < cameraArea.getY1()) {
                expectedY = cameraArea.getY1();
            }
        }

        // Condiciona as coordenadas a serem exibidas de acordo com os limites do Mapa do jogo
        if (expectedX + viewWidth > scenarioWidth) {
            expectedX = scenarioWidth - viewWidth;
        }
        if (expectedY + viewHeight > scenarioHeight) {
            expectedY = scenarioHeight - viewHeight;
        }
        // The zero clamps run last, so when the view is larger than the scenario the origin wins.
        // A width of 500 with a view of 800 gives -300, which then becomes 0.
        if (expectedX < 0) {
            expectedX = 0;
        }
        if (expectedY < 0) {
            expectedY = 0;
        }
    }
}
