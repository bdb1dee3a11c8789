package s3t.gameEntities;

/**
 * Delayed message for an AI; timeToSend is fixed when the message is constructed.
 */
public class IAMessage {

    private Entity fromEntity;
    private Entity toEntity;
    private String message;
    /**
     * Instante (em milisegundos) a partir do qual a mensagem deve ser processada
     */
    private long timeToSend;

    /**
     * Construcao padrao
     *
     * @param sender Entidade de origem
     * @param toPlayer Jogador destino
     * @param message Mensagem a ser enviada
     * @param ms Latencia de envio (em milisegundos)
     */
    public IAMessage(Entity sender, Entity toPlayer, String message, int ms) {
        this.fromEntity = sender;
        this.toEntity = toPlayer;
        this.message = message;
        // Sets an absolute deadline: built at time T with ms 250, the message is due at T+250. A
        // negative ms gives a time already in the past.
        this.timeToSend = System.currentTimeMillis() + ms;
    }

    /**
     * Retorna a mensagem enviada
     * @return Mensagem
     */
    public String getMessage() {
        return message;
    }

    /**
     * Retorna o tempo de envio
     * @return Tempo de envio
     */
    public long getTimeToSend() {
        return timeToSend;
    }

    /**
     * Retorna o jogador destino da mensagem
     * @return Destino
     */
    public Entity getToEntity() {
        return toEntity;
    }

    /**
     * Entidade de origem
     *
     * @return Entidade que enviou a mensagem
     */
    public Entity getFromEntity() {
        return fromEntity;
    }

    /**
     * Representacao string do objeto
     * @return Dados em formato string
     */
    @Override
    public String toString() {
        // Needs a non-null target entity.
        return "To Player: " + toEntity.getName() + ", \"" + message + "\"; " + timeToSend;
    }

    /**
     * Verifica se sao iguais: mesma mensagem, mesmo destino e tempos de envio
     * com diferenca menor que 500 ms.
     * @param o Objeto a comparar
     * @return true se iguais
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof IAMessage)) {
            return false;
        }
        IAMessage otherMessage = (IAMessage) o;

        // The target is compared by identity and the text with equals, so the message must be
        // non-null. Times of T and T+499 match; T and T+500 do not.
        if (this.getMessage().equals(otherMessage.getMessage()) &&
                this.getToEntity() == otherMessage.getToEntity() &&
                Math.abs(this.getTimeToSend() - otherMessage.getTimeToSend()) < 500) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + (this.toEntity != null ? this.toEntity.hashCode() : 0);
        // The time is left out: equals matches times up to 500 ms apart.
        hash = 23 * hash + (this.message != null ? this.message.hashCode() : 0);
        return hash;
    }
}
