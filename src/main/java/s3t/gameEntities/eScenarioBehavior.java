package s3t.gameEntities;

/**
 * UPPER layers are drawn in a separate pass after the others. Only SOLID layers show collision
 * outlines.
 */
public enum eScenarioBehavior {
    
    SOLID,
    PASS,
    UPPER            //Tipo de camada que fica acima das demais, por fim.
    
}
