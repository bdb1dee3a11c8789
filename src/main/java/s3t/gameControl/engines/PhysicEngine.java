package s3t.gameControl.engines;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Entity;
import s3t.gameEntities.Scenario;
import s3t.gameEntities.collections.PhysicCollection;

/**
 * Controla todos efeitos de física do game
 */
public class PhysicEngine {

	/**
	 * Aplica as força de forças gravitacionais e atm aos objetos do mapa
	 */
	public void aplyPhysics(){

		Scenario scenario = GameSystem.getScenarioCollection().getScenarioAtual();
		if(scenario==null)
			return;
		PhysicCollection physicsCollection = scenario.getPhysicCollection();
		if(physicsCollection==null)
			return;
		
		for(Entity entity:GameSystem.getEntityCollection()){
			// Only entities in the current scenario that do not ignore physics and are on screen
			// or flagged doNotStop.
			if (entity.getScenario() == scenario
					&& !entity.isIgnorePhisycs()
					&& (entity.isDoNotStop() || entity.isOnScreen())) {
				// The scenario's displacement is applied first, then the entity's own
				// accelerations, then those accelerations are refreshed.
				float[] result = physicsCollection.applyPhysicsTo(
						(int)entity.getX(),(int)entity.getY());
				entity.doMove(result[0], result[1]);
				entity.doMove(entity.getAcelX(), entity.getAcelY());
				entity.refreshAcelerations();
			}
		}
	
	}
		
}
