package s3t.gameControl;

import java.util.ArrayList;

import s3t.gameControl.engines.AIEngine;
import s3t.gameControl.engines.CollisionEngine;
import s3t.gameControl.engines.GarbageEngine;
import s3t.gameControl.engines.GraphicEngine;
import s3t.gameControl.engines.PhysicEngine;
import s3t.gameControl.system.GameSystem;

/**
* Implementa o controle do Loop. É o cérebro principal do game, delega as informações para todas as engines, interliga toda a aplicação.
*/
public class GameCore implements Runnable{
	/**
	 * Loop thread created by startGame; run passes it to ThreadControl.
	 */
	private Thread game; 
	private volatile boolean running; 
	private volatile boolean pause;
	/**
	 * Static, so shared by every GameCore. Counts loop passes, and it keeps counting while paused
	 * because it is incremented outside the pause check.
	 */
	private static long engineTime=0;
	
	private ArrayList<String> globalMessages = new ArrayList<String>();
	
	/* Referência para as engines */
	private GraphicEngine graphicEngine = new GraphicEngine();
	private AIEngine aiEngine = new AIEngine();
	private PhysicEngine physicEngine = new PhysicEngine();
	private CollisionEngine collisionEngine = new CollisionEngine();
	private GarbageEngine garbageEngine = new GarbageEngine();
	
	/**
	 * Construtor vazio
	 */
	public GameCore(){}
		
	/**
	 * Inicia o game
	 */
	public void startGame(){
		// The loop thread is started before the AI actions are initialised, so the first ticks can
		// run while aiEngine.init is still going.
		// The game counts as running from here, so an AI action set right after this starts at once.
		running = true;
		game = new Thread(this);	
		game.setPriority(Thread.MAX_PRIORITY);
		game.start();
		aiEngine.init();
	}
	
	/**
	 * Finaliza o game
	 */
	public void stopGame(){
		// The loop ends after the pass in progress finishes, not immediately.
		aiEngine.stop();
		running = false;
	}
	
	/**
	 * Pausa o game ou o reinicia
	 * @param pause Se TRUE, pausa o game, do contrário, o reinicia
	 */
	public void pauseGame(boolean pause){
		this.pause = pause;
		aiEngine.setPause(pause);
	}
	
	@Override
	public void run() {
		ThreadControl tControl = new ThreadControl(game);
		
		// Each pass stamps the time, updates unless paused, always redraws, then sleeps the rest
		// of the period, also when the pass failed.
		while(running){
			try{
				tControl.setBeforeTime();
				
				// While paused the screen is still redrawn and engineTime still advances.
				if(!pause)
					this.gameUpdate();
	
				refreshScreen();
				engineTime++;
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}
			catch(Exception e){
				System.out.println("Excessao importante: "+e.getMessage());
				e.printStackTrace();
			}
			finally{
				tControl.setAfterTime();
				tControl.threadWait();	
			}
		}
	}
	
	/**
	 * The order matters. Messages reach the game before they are cleared, AI messages are
	 * delivered before AI threads wake, and physics moves entities before collisions push them
	 * back. Queued deletions run last, after every engine has walked the entity lists.
	 */
	private void gameUpdate(){

		// addGlobalMessage waits for this lock, so a message added while the hook runs waits for
		// the next tick instead of being cleared unseen.
		synchronized(globalMessages){
			if(GameSystem.getObjGameUpdate()!=null)
				GameSystem.getObjGameUpdate().gameUpdate(globalMessages);
			globalMessages.clear();
		}
		aiEngine.delegateMessages();
		aiEngine.wakeThread();	
		physicEngine.aplyPhysics();
		collisionEngine.doPlayerScenarioCollisions();
		collisionEngine.doAttackCollisions();
		collisionEngine.doItemCollisions();
		collisionEngine.delegateCollisionEvent();
		garbageEngine.execute();
	}
	
	/**
	 * Delega a responsabilidade de desenhar as ações realizadas na tela impressora para a engine gráfica 
	 */
	public void refreshScreen(){
		graphicEngine.gameRender();
		graphicEngine.paintScreen();
	}

	/**
	 * Informa se o jogo está pausado.
	 * @return true:pausado; false:rodando
	 */
	public boolean isPaused(){
		return pause;
	}
	
	/**
	 * Informa se o jogo está em execução
	 * @return true: jogo em execução; false:jogo não está em execução
	 */
	public boolean isRunning(){
		return running;
	}

	/**
	 * Força o término da execução do game.
	 */
	public void stopRunning(){
		// Unlike stopGame, this leaves the AI actions running.
		running = false;
	}
	
	/**
	 * Obtém a referêcia da engine de A.I. responsável por controlar as ações realizadas pelas inteligências artificiais 
	 * 
	 * @return A engine de IA
	 */
	public AIEngine getAIEngine(){
		return aiEngine;
	}
	
	/**
	 * Obtém a referêcia do engine de colisão
	 * 
	 * @return A engine de colisão
	 */
	public CollisionEngine getCollisionEngine(){
		return collisionEngine;
	}
	
	/**
	 * Obtém a referêcia da engine gráfica para acesso ás telas impressoras
	 * 
	 * @return A engine gráfica
	 */
	public GraphicEngine getGraphicEngine(){
		return graphicEngine;
	}
	
	
	/**
	 * Obtém a referência para a engine que efetua delete de objetos
	 * 
	 * @return Engine de lixo
	 */
	public GarbageEngine getGarbageEngine(){
		return garbageEngine;
	}
	
	/**
	 * Adiciona lista de string's globais para ser passada para o objeto GameUpdate
	 * 
	 * @param s Mensagem a ser passada
	 */
	public void addGlobalMessage(String s){
		synchronized(globalMessages){
			globalMessages.add(s);
		}
	}
	
	/**
	 * Para capturar o tempo de engine(corrida ou pausada)
	 * 
	 * @return Retorna o tempo de engine pausado ou corrido
	 */
	public static long getEngineTime() {
		return engineTime;
	}
}
