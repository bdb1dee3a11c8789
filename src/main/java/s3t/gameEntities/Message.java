/*
 * Holds an immutable on-screen text: the constructor stores every field and the getters only read
 * them, so changing a message means adding a new one. Instances go to GameSystem's message
 * collection, which draws them over the scenario layers, as GraphicEngineTest checks.
 */
package s3t.gameEntities;

import java.awt.Color;
import java.awt.Font;

/**
 * Texto exibido na tela, com caixa de fundo e borda opcionais.
 */
public class Message {

    private String name;
    private String message;
    /**
     * x is the left edge of the text and y its baseline, so the text and its box sit above y:
     * GraphicEngineTest finds the box top one font height above y.
     */
    private int x, y;
    private Font font;
    private Color foregroundColor;
    /**
     * Either colour may be null; the box and the border are drawn independently of each other.
     */
    private Color backgroundColor;
    private Color borderColor;

    /**
     * Construtor padrao
     *
     * @param name Nome da mensagem (exclusivo)
     * @param message Texto a ser exibido
     * @param x Posicao X do texto na tela
     * @param y Posicao Y (linha de base) do texto na tela
     * @param font Fonte do texto
     * @param foregroundColor Cor do texto
     * @param backgroundColor Cor da caixa de fundo ou null, sem caixa
     * @param borderColor Cor da borda ou null, sem borda
     */
    public Message(String name, String message, int x, int y, Font font,
            Color foregroundColor, Color backgroundColor, Color borderColor) {
        this.name = name;
        this.message = message;
        this.x = x;
        this.y = y;
        this.font = font;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Font getFont() {
        return font;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getBorderColor() {
        return borderColor;
    }
}
