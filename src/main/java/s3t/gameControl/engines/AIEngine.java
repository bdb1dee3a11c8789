package s3t.gameControl.engines;

import java.util.Comparator;
import java.util.HashMap;
import java.util.PriorityQueue;
import java.util.Set;

import s3t.gameControl.system.GameSystem;
import s3t.gameEntities.AIAction;
import s3t.gameEntities.Entity;
import s3t.gameEntities.IAMessage;

/**
 * Gerencia as inteligências artificiais das entidades e a troca de mensagens entre elas.
 */

public class AIEngine{
	
	/**
	 * Orders each queue by earliest send time, with nulls last. Equal times always return -1, so
	 * their relative order is not fixed.
	 */
	private class CompareIAMessage implements Comparator<IAMessage>{
		@Override
		public int compare(IAMessage o1, IAMessage o2) {
			if(o1==null)
				return 1;
			else if(o2==null)
				return -1;
			else return (o1.getTimeToSend()<=o2.getTimeToSend()?-1:1);
		}
	}
	
	private HashMap<Entity, AIAction> iaMap = new HashMap<Entity, AIAction>();
	private HashMap<Entity, IAMessage> lastMessages = new HashMap<Entity, IAMessage>();
	private HashMap<Entity,PriorityQueue<IAMessage>> iaMessages = 
		new HashMap<Entity,PriorityQueue<IAMessage>>();

	/**
	 * Locks the key-set view that wakeThread also synchronises on.
	 */
	public void setAIforEntity(Entity entity, AIAction ai){
		synchronized(iaMap.keySet()){
			iaMap.put(entity, ai);
		}
		// Resets the repeat filter for this entity. The action starts at once if the game is
		// running, otherwise when init is called; set while the game is paused, it starts paused.
		lastMessages.put(entity, null);
		if(GameSystem.isPaused())
			ai.setPause(true);
		if(GameSystem.isRunning())
			ai.init(entity);
	}
	
	public void unsetAIEntity(Entity entity){
		if(iaMap.containsKey(entity)){
			iaMap.get(entity).stop();
			iaMap.remove(entity);
		}
	}

	public void init(){
		Set<Entity> playerSet = iaMap.keySet();
		AIAction action;
		
		for(Entity e:playerSet){
			action = iaMap.get(e);
			synchronized(action){
				action.init(e);
			}
		}
	}

	public void stop(){
		Set<Entity> playerSet = iaMap.keySet();
		AIAction action;
		
		for(Entity e:playerSet){
			action = iaMap.get(e);
			synchronized(action){
				action.stop();
			}
		}
	}

	public  void setPause(boolean pause){
		Set<Entity> playerSet = iaMap.keySet();
		AIAction action;
		
		for(Entity e:playerSet){
			action = iaMap.get(e);
			synchronized(action){
				action.setPause(pause);
			}
		}
	}

	/**
	 * At most one due message per entity is delivered each tick; the rest wait for later ticks. A
	 * due message for an entity with no AI is removed and dropped.
	 */
	public void delegateMessages(){
		long now = System.currentTimeMillis();
		Set<Entity> entitySet = iaMessages.keySet();
		
		// The same lock as sendMessage, which adds to these queues from the AI threads.
		synchronized(this){
			for(Entity entity:entitySet){
				PriorityQueue<IAMessage> messageSet = iaMessages.get(entity);
				if(!messageSet.isEmpty() && 
				   messageSet.peek()!=null && 
				   now >= messageSet.peek().getTimeToSend()){
					IAMessage m = messageSet.remove();
					if(iaMap.containsKey(entity))
						iaMap.get(entity).receiveMessage(m);
				}
			}
		}
	}
	
	public void wakeThread(){
		Set<Entity> playerSet = iaMap.keySet();
		
		synchronized(playerSet){
			for(Entity e:playerSet){
				if(!iaMap.containsKey(e))
					continue;
				Thread thread = iaMap.get(e).getThread();
				if(thread == null)
					continue;
				// notify requires holding the thread's monitor. Only entities on screen are woken.
				synchronized(thread){
					if(e.isOnScreen() && thread!=null && thread.isAlive())
						iaMap.get(e).getThread().notify();
				}
			}
		}
	}

	/**
	 * Envia mensagem para algum objeto
	 * @param fromEntity Entidade que envia a mensagem
	 * @param toEntity Entidade que irá receber a mensagem
	 * @param message Mensagem enviada
	 * @param ms tempo necessário para a mensagem chegar(em mili-segundos)
	 */
	public synchronized void sendMessage(Entity fromEntity, Entity toEntity, String message, int ms){
		IAMessage iaMessage = new IAMessage(fromEntity, toEntity, message, ms);
		if(!iaMessages.containsKey(toEntity))
			iaMessages.put(toEntity, new PriorityQueue<IAMessage>(10,new CompareIAMessage()));
		// A message equal to the last one queued for the same target is not queued, which
		// suppresses repeats.
		if(!iaMessage.equals(lastMessages.get(toEntity))){
			iaMessages.get(toEntity).add(iaMessage);
			lastMessages.put(toEntity, iaMessage);
		}
	}
	
	/**
	 * The removed actions are not stopped here.
	 */
	public void clear(){
		iaMap.clear();
		iaMessages.clear();
		lastMessages.clear();
	}
}
