package s3t.gameControl.engines;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import s3t.gameControl.ThreadControl;
import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Camera;

/**
 * Controla a impressão, efeitos visuais, cálculos de posição e parâmetros da Câmera 
 */
public class GraphicEngine implements Runnable{
	/**
	 * GameCore also calls gameRender and paintScreen directly from its own loop.
	 */
	private Thread graphicEngine;
	private volatile boolean running;

	private JPanel pnl;
	private Image img;

	private Camera camera = new Camera();
	private int flash = 0;
	private Color flashColor = Color.white;
	
	public GraphicEngine(){}
	
	
	/**
	 * Inicia a engine gráfica
	 */
	public void init(){
		running = true;
		graphicEngine =  new Thread(this);
		graphicEngine.start();
	}
	
	
	/**
	 * Encerra as execuções desta engine
	 */
	public void stop(){
		running=false;
		// The loop ends after the frame in progress.
		graphicEngine = null;
	}
	
	@Override
	public void run() {
		ThreadControl tControl = new ThreadControl(graphicEngine);
		while(running){
			tControl.setBeforeTime();
			gameRender();
			paintScreen();
			tControl.setAfterTime();
			tControl.threadWait();
		}
		
	}
	
	
	/**
	 * Atualiza todos elementos da tela
	 */
	public void gameRender(){
		// GameCore's loop catches this and keeps running.
		if(camera==null)
			throw new NullPointerException("O objeto 'Camera' não pode ser nulo.");
		
		// setPaintPanel must have been called before the first render.
		camera.setViewPort(pnl.getWidth(),pnl.getHeight());
		// The back buffer is recreated when the viewport size changes. createImage returns null
		// while the panel is not displayable, and that frame is skipped.
		if(img==null || camera.isViewPortChanged())
			img=pnl.createImage(pnl.getWidth(),pnl.getHeight());
		if(img==null)
			return;
		Graphics dbg = img.getGraphics();
		
		// While flash is above zero, each frame is only filled with flashColor, counting down one
		// per frame.
		if(flash>0){
			dbg.setColor(flashColor);
			dbg.fillRect(0,0,pnl.getWidth(),pnl.getHeight());
			flash--; 
			dbg.dispose();
			return;
		}
		
		dbg.setColor(Color.black);
		dbg.fillRect(0,0,pnl.getWidth(),pnl.getHeight());
		
		camera.cameraUpdate();
		
		// Entities are drawn between the two scenario passes, and messages are drawn last, on top.
		GameSystem.getScenarioCollection().render(dbg,camera,false);
		
		GameSystem.getEntityCollection().render(dbg,camera);
		
		GameSystem.getScenarioCollection().render(dbg,camera,true);
		
		GameSystem.getMessageCollection().render(dbg);
		dbg.dispose();
	}

	/**
	 * Desenha todos elementos na tela
	 */
	public void paintScreen(){
		// Copies the back buffer to the panel. Does nothing if there is no graphics context or
		// image yet.
		Graphics g = pnl.getGraphics();
		if(g!=null && img!=null) {
			g.drawImage(img,0,0,null);
			g.dispose();
		}
	}
	
	/**
	 * Retorna referência da câmera
	 * @return Câmera em uso
	 */
	public synchronized Camera getCamera(){
		return camera;
	}
	
	
	/**
	 * Seta o objeto a ser utilizado como câmera
	 * @param camera - Objeto a ser utilizado
	 */
	public synchronized void setCamera(Camera camera){
		this.camera=camera;
	}

	/**
	 * Seta o objeto de impressão na tela
	 * @param pnl Painel de impressão
	 */
	public synchronized void setPaintPanel(JPanel pnl){
		this.pnl = pnl;
		pnl.setFocusable(true);
	}

	/**
	 * Recupera objeto gráfico de impressão
	 * @return Objeto de impressão
	 */
	public synchronized JPanel getPaintPanel(){
		return pnl;
	}
	

}
