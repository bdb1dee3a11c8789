/*
 * Base for layer elements that paint themselves instead of showing an image. Subclasses subtract
 * the camera offsets from their own coordinates in draw, as the demo's hills and
 * GraphicEngineTest's square do.
 */
package s3t.graphicsElements.common;

import java.awt.Graphics;

/**
 * Elemento grafico livre de uma camada de cenario, desenhado pelo proprio jogo.
 */
public abstract class AbstractGraphics {

	/**
	 * Fixed at construction; the layer looks elements up by it.
	 */
	private String name;

	/**
	 * @param name Nome do elemento, usado na busca dentro da camada
	 */
	public AbstractGraphics(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Desenha o elemento deslocado pela posicao da camera.
	 * 
	 * @param g Objeto grafico da pintura
	 * @param cameraX Posicao X da camera, ja dividida pelo fator de velocidade da camada
	 * @param cameraY Posicao Y da camera, ja dividida pelo fator de velocidade da camada
	 */
	public abstract void draw(Graphics g, int cameraX, int cameraY);
}
