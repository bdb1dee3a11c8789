package s3t.gameControl.events;

/**
 * Called synchronously inside Entity.getImageObject, two or three times per render.
 */
public interface AnimationListener {

    /**
     * Evento de animacao.
     * Executado quando o <code>SimpleImage</code> de uma <code>Entity</code> e chamado.
     *
     * @param e Contem a entidade que deu origem ao evento e a colecao de animacao. 
     */
    public void AnimationPerformed(AnimationEvent e);
}
