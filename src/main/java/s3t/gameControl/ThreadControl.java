package s3t.gameControl;

/**
* Controle de timing de um bloco de código.
*/
public class ThreadControl {
		
		/* Constantes de controle */
	    private static final int MAX_FRAME_SKIPS = 5;
	    private static final int NO_DELAYS_PER_YIELD = 16;
	    private static final long PERIOD = 20;

	    /* Variaveis de tempo de atualização */
	    private long beforeTime; 
	    private long afterTime;
	    private long timeDiff;
	    private long sleepTime;
	    private long overSleepTime=0L; 
	    private int noDelays = 0; //Depois de 'NO_DELAYS_PER_YIELD' loops sem espera, uma Thread.yield é feita para dar vez às outras Threads
	    private long excess=0L; //Tempo excedente acumulado quando a atualização ultrapassa PERIOD
		private Thread threadToControl; //Thread a ser controlada

		/**
		 * Recebe a thread a ser controlada
		 * @param threadToControl - Thread a ser controlada
		 */
		public ThreadControl(Thread threadToControl) {
			this.threadToControl = threadToControl;
		}

	    /**
	     * Aguarda o tempo estimativo até o próximo ciclo de impressão baseada na diferença entre o tempo
	     * informado em PERIOD e o tempo decorrido na atualização
	     */
		public void threadWait(){

			timeDiff = afterTime - beforeTime; 
			// Example: an update of 7 ms with 2 ms of earlier oversleep gives 20 - 7 - 2 = 11 ms
			// of sleep.
			sleepTime = PERIOD - timeDiff - overSleepTime; 

			if(sleepTime > 0){
				try{
					// An interrupt ends the sleep early. The oversleep then comes out negative,
					// which lengthens the next sleep.
					Thread.sleep(sleepTime); 
				}
				catch(InterruptedException ex){}

				// Time slept beyond the request, subtracted from the next sleep.
				overSleepTime = (System.currentTimeMillis() - afterTime) - sleepTime;
			}
			else{ 
				// The update overran the period. A 26 ms update gives sleepTime -6, so excess
				// grows by 6.
				excess -= sleepTime; 
				overSleepTime = 0L;
				noDelays++;

				// After 16 passes in a row with no sleep, yield once so other threads get a turn.
				if(noDelays >= NO_DELAYS_PER_YIELD){
					Thread.yield(); 
					noDelays = 0;
				}
			}

			int skips = 0;

			// Removes whole periods from the accumulated excess, at most MAX_FRAME_SKIPS per call.
			while((excess > PERIOD) && (skips < MAX_FRAME_SKIPS)){
				excess -= PERIOD;
				skips++;
			}
		}

		
		/**
		 * Captura o tempo final da instrução
		 */
		public void setAfterTime(){
			afterTime = System.currentTimeMillis();
		}
		
		
		/**
		 * Captura o tempo inicial da instrução
		 */
		public void setBeforeTime(){
			beforeTime = System.currentTimeMillis();
		}
}
