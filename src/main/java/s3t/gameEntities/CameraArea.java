/*
 * Keeps two corner points, (x1, y1) and (x2, y2), set once by the constructor and only read
 * through the getters.
 */
package s3t.gameEntities;

/**
 * Area entre quatro coordenadas globais (x e y) dentro da qual a Camera permanece
 * enquanto o jogador estiver nela.
 */
public class CameraArea {

    /**
     * Stored exactly as given; nothing orders them, so the caller decides which pair is the lower
     * corner.
     */
    private int x1, y1, x2, y2;

    /**
     * Construtor padrao
     *
     * @param x1 Coordenada X inicial
     * @param y1 Coordenada Y inicial
     * @param x2 Coordenada X final
     * @param y2 Coordenada Y final
     */
    public CameraArea(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public int getX1() {
        return x1;
    }

    public int getY1() {
        return y1;
    }

    public int getX2() {
        return x2;
    }

    public int getY2() {
        return y2;
    }
}
