package s3t.gameEntities;

/**
 * Runs doAction on its own thread until stop is called; init must set the entity before the thread
 * starts.
 */
public abstract class AIAction implements Runnable {

    private Thread thread;
    private Entity entity;
    /**
     * Estado de pausa da <code>Thread</code>.
     * O padrao e false (<b>nao</b> pausada)
     */
    private volatile boolean pause = false;
    /**
     * Tempo de espera pela <code>Thread</code>
     */
    private final long period = 20;
    private volatile boolean finalize = false;

    /**
     * Operacao inicial. Automaticamente chamado pela engine do sistema
     * @param entity Entidade que sera complementada pela inteligencia
     */
    public void init(Entity entity) {
        this.entity = entity;
        this.thread = new Thread(this);
        // Priority 3 is below Thread.NORM_PRIORITY, which is 5.
        this.thread.setPriority(3);
        thread.start();
    }

    /**
     * Loop de processamento da <code>Thread</code>.
     * Somente executa o processamento da <code>Entity</code> associada.
     * E executado um <code>wait()</code> aplicando uma demora de 1 minuto quando a
     * <code>Entity</code> nao esta no Screen.
     *
     *
     * Romper o referido wait depende da <code>Entity</code> retornar para a
     * area onde e renderizada
     */
    @Override
    public void run() {
        while (!finalize) {
            if (!pause) {
                this.doAction(entity);
            }
            // An interrupt only cuts the sleep or wait short; the loop keeps running.
            try {
                // The period is a pause after each action, so one cycle takes 20 ms plus the time
                // doAction takes, which is at most about 50 cycles per second.
                Thread.sleep(this.period);
                // An off-screen entity without doNotStop parks for up to 60 s. To wake it early,
                // notify must be sent while synchronized on the object returned by getThread.
                if (!finalize && !entity.isOnScreen() && !entity.isDoNotStop()) {
                    synchronized (this.thread) {
                        this.thread.wait(60000);
                    }
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Para a Thread completamente
     */
    public void stop() {
        // Only sets the flag. The thread ends after its current sleep or wait finishes, which can
        // take up to 60 s.
        finalize = true;
    }

    /**
     * Retorna a Thread associada a esta inteligencia artificial
     * @return Thread relacionada
     */
    public synchronized Thread getThread() {
        return thread;
    }

    /**
     * Retorna o estado de pause da Thread
     * @return <b>true</b> se paused, <b>false</b> caso contrario
     */
    public boolean isPause() {
        return pause;
    }

    /**
     * Define o estado de pausa da Thread
     * @param pause <b>true</b> se pausar, <b>false</b> se continuar
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    /**
     * Metodo de Ação
     *
     * @param e Entidade associada
     */
    public abstract void doAction(Entity e);

    /**
     * Metodo de tratamento de mensagens
     *
     * @param msg Mensagem recebida
     */
    public abstract void receiveMessage(IAMessage msg);
}
