package s3t.gameControl.engines;

import java.util.ArrayList;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Entity;
import s3t.gameEntities.ScenarioItem;

/**
 * Efetua a remoção de objetos segundo a programação
 */
public class GarbageEngine {

	private ArrayList<Entity> toDelete = new ArrayList<Entity>();

	/**
	 * Recebe um objeto para remover
	 * @param e Objeto especificado
	 */
	public void delete(Entity e){
		// Removal waits until execute at the end of the tick. Queuing the same entity twice
		// requests its removal twice.
		toDelete.add(e);
	}

	/**
	 * Executa as deleções
	 */
	public void execute(){
		// Walks backwards so removing index i leaves the indexes still to visit unchanged.
		// ScenarioItems are removed from the current scenario only.
		for(int i = toDelete.size()-1; i>=0; i--){
			Entity e = toDelete.get(i);
			
			if (!(e instanceof ScenarioItem))
				GameSystem.getEntityCollection().removeEntity(e);
			else
				GameSystem.getScenarioCollection().getScenarioAtual().removeScenarioItem((ScenarioItem) e);
			
			toDelete.remove(i);
		}
	}
}
