package s3t.gameControl.engines;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import s3t.gameControl.events.CollisionEvent;
import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.Entity;
import s3t.gameEntities.Item;
import s3t.gameEntities.Scenario;
import s3t.gameEntities.ScenarioItem;
import s3t.gameEntities.collections.EntityCollection;
import s3t.gameEntities.eScenarioBehavior;

/**
 * Controla as colisões do sistema
 */
public class CollisionEngine {

	/**
	 * Holds this tick's events, keyed by the entity that hit or attacked. lastCollidedEntities
	 * keeps the event last delivered to each entity so identical events are not resent.
	 */
	private final HashMap<Entity, CollisionEvent> collidedEntities = new HashMap<Entity, CollisionEvent>();
	private final HashMap<Entity, CollisionEvent> lastCollidedEntities = new HashMap<Entity, CollisionEvent>();

	/**
	 * Checa colisão entre as entidades do jogo  e o Cenário
	 */
	public synchronized void doPlayerScenarioCollisions() {

		Scenario scenarioAtual = GameSystem.getScenarioCollection().getScenarioAtual();
		if(scenarioAtual==null)
			return;
		EntityCollection playerCollection = GameSystem.getEntityCollection();
		// Only solid items currently on screen are tested.
		ArrayList<ScenarioItem> scenarioItems = scenarioAtual.getOnScreenScenarioItens(eScenarioBehavior.SOLID);

		for (int i = 0; i < playerCollection.size(); i++) {
			Entity entity = playerCollection.get(i);
			if(entity.isIgnoreScenarios())
				continue;
			for (ScenarioItem item : scenarioItems) {

				if(!item.willCollide()) continue;

				// The push is applied per item, so later items see the already moved position.
				double[] move = this.doCollision(entity, item);	
				entity.doMove(move[0], move[1]);
			}
		}

	}
	
	public synchronized void doAttackCollisions(){
		EntityCollection playerCollection = GameSystem.getEntityCollection();
		for (int i = 0; i < playerCollection.size(); i++) {
			Entity entity1 = playerCollection.get(i);
			if(entity1.getImageCollection()==null)
				continue;
			// Attack rectangles are relative to the entity and are offset by its position below.
			Rectangle[] rect1 = entity1.getImageCollection().getAttackRectangleList();
			
			createCollisionEvent(entity1);
			
			// entity1 does not attack itself.
			for (int j = 0; j < playerCollection.size(); j++) {
				Entity entity2 = playerCollection.get(j);
				if(entity2 == entity1)
					continue;
				Rectangle rect2 = entity2.getGlobalCollisionRectangle(); 
				
				for(int k = 0; k<rect1.length;k++){
					Rectangle rect = new Rectangle();
					rect.setRect(
							rect1[k].getX()+entity1.getX(),
							rect1[k].getY()+entity1.getY(),
							rect1[k].getWidth(),
							rect1[k].getHeight());
					// The comparisons are strict, so rectangles that only share an edge do not
					// count.
					if(rect.getX()+rect.getWidth()               >  rect2.getX() && 
					   rect.getX()                               <  rect2.getX() + rect2.getWidth() &&
					   rect.getY()+rect.getHeight()              >  rect2.getY() && 
					   rect.getY()                               <  rect2.getY() + rect2.getHeight()){
						
						collidedEntities.get(entity1).addAttackedEntity(entity2);
						// One overlapping attack rectangle is enough per target.
						break;
					}
				}
			}
		}
	}

	/**
	 * Executa a ação de cada Item tocado por uma entidade que não seja Item
	 */
	public synchronized void doItemCollisions(){
		EntityCollection playerCollection = GameSystem.getEntityCollection();
		for (int i = 0; i < playerCollection.size(); i++) {
			if(!(playerCollection.get(i) instanceof Item))
				continue;
			Item item = (Item) playerCollection.get(i);
			Rectangle itemRect = item.getGlobalCollisionRectangle();
			for (int j = 0; j < playerCollection.size(); j++) {
				Entity entity = playerCollection.get(j);
				if(!(entity instanceof Item) && itemRect.intersects(entity.getGlobalCollisionRectangle()))
					item.doAction(entity);
			}
		}
	}

	/**
	 * Checa colisão entre dois objetos
	 *
	 * @param e1 Objeto um
	 * @param e2 Objeto dois
	 * @return Um array com a força de recuo de cada objeto
	 */
	public synchronized double[] doCollision(Entity e1, Entity e2) {

		// An event is created even when nothing collides.
		createCollisionEvent(e1);
		Rectangle rectEntity1 = e1.getGlobalCollisionRectangle();
		Rectangle rectEntity2 = e2.getGlobalCollisionRectangle();

		// 24 points on the ellipse inscribed in e1's rectangle; only those strictly inside e2 are
		// kept.
		ArrayList<Point> e1points = mapPoints(rectEntity1);
		
		for (int i = e1points.size()-1; i >= 0; i--) {
			if (!isPointInside(e1points.get(i),rectEntity2))
				e1points.remove(i);
		}

		// No point of e1 lies inside e2, so no push is applied.
		if (e1points.isEmpty()){
			return new double[] {0,0};
		}
		
		collidedEntities.get(e1).addCollidedEntity(e2);

		return calcForce(e1points, e1, e2);
	}

	/**
	 * Delega eventos de colisão para o CollisionListener
	 * do objeto que sofreu colisão.
	 */
	public synchronized void delegateCollisionEvent(){
		if(collidedEntities==null || collidedEntities.isEmpty())
			return;
		for(Entity entity:GameSystem.getEntityCollection()){
			// An entity added during this tick has no event yet.
			if(entity.getCollisionListener()==null || !collidedEntities.containsKey(entity))
				continue;
			// An event equal to the last one delivered is discarded instead of resent.
			if(collidedEntities.get(entity).equals(lastCollidedEntities.get(entity))){
				collidedEntities.remove(entity);
				continue;
			}
			lastCollidedEntities.put(entity, collidedEntities.get(entity));
			// remove both returns the event and clears it for the next tick.
			entity.getCollisionListener().CollisionPerformed(collidedEntities.remove(entity));
		}
		// What is left belongs to entities with no listener or no longer in the collection.
		collidedEntities.clear();
	}

	/**
	 * Mapeia o retângulo de colisão do objeto 
	 */
	private ArrayList<Point> mapPoints(Rectangle rect) {
		// Example: a 40x20 rectangle at (0,0) has centre (20,10) and radii 20 and 10. Angle 0
		// gives (40,10) and 90 gives (20,20).
		double xRadius = rect.getWidth() / 2;
		double yRadius = rect.getHeight() / 2;
		Point averageRect = new Point(
				(int) (rect.getX() + rect.getWidth() / 2),
				(int) (rect.getY() + rect.getHeight() / 2));
		ArrayList<Point> result = new ArrayList<Point>();
		double radians;
		for (int alpha = 0; alpha < 360; alpha += 15) {
			radians = alpha * Math.PI / 180;
			result.add(new Point((int) (averageRect.getX() + xRadius
					* Math.cos(radians)), (int) (averageRect.getY() + yRadius
					* Math.sin(radians))));
		}

		return result;

	}

	/**
	 * Checa se o ponto está dentro do retângulo passado
	 */
	private boolean isPointInside(Point p, Rectangle rect) {
		// The comparisons are strict, so points on the edge are outside.
		if (p.x > rect.getX()
				&& p.x < rect.getX() + rect.getWidth()
				&& p.y > rect.getY()
				&& p.y < rect.getY() + rect.getHeight())
			return true;
		else
			return false;
	}

	/**
	 * Calcula as forças de recuo
	 * @param points Pontos que colidiram
	 * @param e1 Objeto um
	 * @param e2 Objeto dois
	 * @return Um array com a força de recuo de cada objeto
	 */
	private double[] calcForce(ArrayList<Point> points, Entity e1, Entity e2) {
		CollisionEvent event = collidedEntities.get(e1);
		
		/* Converte as coordenadas para o referencial */
		Rectangle e1rect = e1.getGlobalCollisionRectangle();
		Rectangle e2rect = e2.getGlobalCollisionRectangle();

		Point averageRect1 = new Point((int) (e1rect.getX() + e1rect.getWidth() / 2),
				(int) (e1rect.getY() + e1rect.getHeight() / 2));
		Point averageRect2 = new Point((int) (e2rect.getX() + e2rect.getWidth() / 2),
				(int) (e2rect.getY() + e2rect.getHeight() / 2));
		double[] maxForce = {e2rect.getWidth() / 2, e2rect.getHeight() / 2};
		
		Point point = new Point(0, 0);
		for (Point p : points) {
			point.x += p.x;
			point.y += p.y;
		}
		// Integer average of the points that fell inside e2.
		point.x /= points.size();
		point.y /= points.size();

		/* Calcula o ângulo do vetor resultante e determina o lado da colisão */
		double cos = (point.x - averageRect1.x)
				/ distance(point, averageRect1);
		double sin = (point.y - averageRect1.y)
				/ distance(point, averageRect1);

		int direction = 0;
		// cos(PI/3) is 0.5. Within 60 degrees of horizontal gives right or left; otherwise up
		// (y decreasing) or down.
		if (cos > Math.cos(Math.PI / 3) || cos < -Math.cos(Math.PI / 3))
			direction = (cos > 0 ? CollisionEvent.COLLISION_RIGHT : CollisionEvent.COLLISION_LEFT);
		else
			direction = (sin < 0 ? CollisionEvent.COLLISION_UP : CollisionEvent.COLLISION_DOWN);
		
		event.setCollidedSide(e2,direction);

		/*
		 * Calcular o ponto mais frontal do retângulo do objeto um na direção
		 * com relação ao centro
		 */
		switch (direction) {
		case CollisionEvent.COLLISION_UP:// cima
			point = new Point(averageRect1.x,averageRect1.y - (int)e1rect.getHeight() / 2);
			break;
		case CollisionEvent.COLLISION_RIGHT:// direita
			point = new Point(averageRect1.x+ (int)e1rect.getWidth() / 2,averageRect1.y);
			break;
		case CollisionEvent.COLLISION_DOWN:// baixo
			point = new Point(averageRect1.x, averageRect1.y+ (int)e1rect.getHeight() / 2);
			break;
		case CollisionEvent.COLLISION_LEFT:// esquerda
			point = new Point(averageRect1.x - (int)e1rect.getWidth() / 2,averageRect1.y);
			break;
		}
		/* Calcular a distância entre este ponto e o centro do retângulo objeto dois */
		int[] distance = {point.x - averageRect2.x,point.y - averageRect2.y};

		/* Analisar os extremos do retângulo, caso haja colisão que ultrapasse,
		 * então aplicar a força de recuo
		 */
		double[] force = {0, 0};
		// The push is along one axis only: y for up and down, x for left and right.
		int i = (direction == CollisionEvent.COLLISION_UP || direction == CollisionEvent.COLLISION_DOWN ? 1 : 0);
		// Example: e2 is 40 wide, so maxForce is 20. If e1's right point is 15 left of e2's
		// centre, the force is -20 + 15 = -5, which puts that point on e2's left edge.
		force[i] = (distance[i] < 0 ? -1 : 1) * maxForce[i] - distance[i];

		return force;
	}

	/**
	 * Retorna a distância entre dois pontos
	 */
	private double distance(Point p1, Point p2) {
		return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
	}
	
	/**
	 * An existing event is reused, so scenario and attack results for one entity gather in the
	 * same event.
	 */
	private void createCollisionEvent(Entity e){
		if(!collidedEntities.containsKey(e))
			collidedEntities.put(e, new CollisionEvent(e));
	}

}
