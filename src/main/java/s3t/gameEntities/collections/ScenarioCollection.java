/*
 * Keeps every loaded scenario and which one is current. Adding a scenario makes it current.
 * setScenarioAtual switches only to a known id, and render draws only the current scenario.
 */
package s3t.gameEntities.collections;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

import s3t.gameEntities.Camera;
import s3t.gameEntities.Scenario;

public class ScenarioCollection implements Iterable<Scenario> {
    
    private ArrayList<Scenario> scenarioList = new ArrayList<Scenario>();
    private Scenario scenarioAtual;
    
    public boolean addScenario(Scenario scenario){
        // The newest scenario always becomes current, replacing any earlier choice.
        scenarioAtual = scenario;
        return scenarioList.add(scenario);
    }
    
    public void removeScenario(String id){
        // Removing the current scenario does not clear scenarioAtual, so it stays current.
        scenarioList.remove(getScenario(id));
    }
    
    //Define o cen\u00e1rio atual
    public void setScenarioAtual(String id){
        Scenario s = getScenario(id);
        // An unknown id leaves the current scenario unchanged.
        if(s != null)
            scenarioAtual = s;
    }
    
    //Renderiza o cen\u00e1rio atual
    public void render(Graphics g, Camera c, boolean upper) {
        try{
            scenarioAtual.render(g, c, upper);
        }catch(NullPointerException e){
            // With no current scenario, for example after clear, this is rethrown as a new
            // NullPointerException that carries only the original message.
            throw new NullPointerException(e.getMessage());
        }
    }
    //Retorna o cen\u00e1rio Atual
    public Scenario getScenarioAtual() {
        return scenarioAtual;
    }
    
    //Retorna cen\u00e1rio de id passado
    public Scenario getScenario(String id){
        for(Scenario s:scenarioList){
            if(s.getScenarioId().equals(id))
                return s;
        }
        return null;
    }

    public void clear() {
        scenarioList.clear();
        scenarioAtual = null;
    }

    @Override
    public Iterator<Scenario> iterator() {
        return scenarioList.iterator();
    }
}
