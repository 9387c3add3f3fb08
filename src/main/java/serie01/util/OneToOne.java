package serie01.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Contract;

/**
 * Classe réalisant le mécanisme générique qui associe tous les objets
 * d'un ensemble E à une position dans une liste, les positions valides de la liste variant entre
 * 0 inclus et N, où N désigne la taille de E, exclu.
 */
public class OneToOne<T> {

    /**
     * injection maps each position to its element and surjection maps each element back to its
     * position, so for a stored e, get(get(e)) returns e.
     */
    private List<T> injection;
    private Map<T, Integer> surjection;
    
    // *****************
    // **** Builder ****
    // *****************
    
    public OneToOne() {
        injection = new ArrayList<>();
        surjection = new HashMap<>();
    }
    
    // *******************
    // **** Requetes ****
    // *******************
    
    /**
     * ...renvoie indique si l'élément e appartient à la liste.
     */
    public boolean contains(Object e) { return injection.contains(e); }
    
    /**
     * ...renvoie la position de l'élément e dans la liste, s'il appartient à la liste, et null sinon.
     */
    public Integer get(T e) { return surjection.get(e); }
    
    /**
     * ...renvoie l'élément de position i.
     * PRE : 0 <= i < size()
     */
    public T get(int i) { 
        return injection.get(i); 
    }
    
    /**
     * ...renvoie la taille de la liste.
     */
    public int size() { return injection.size(); }
    
    // *************************
    // **** Transformateurs ****
    // *************************
    
    /**
     * ...rajoute l'élément e à la fin de la liste.
     * PRE : !contains(e)
     */
    public void add(T e) {
        // Duplicates are refused: a second copy of e would take a new position while the map kept
        // only that newest position.
        Contract.checkCondition(!contains(e));
        addToTheEnd(e);
    }
    
    /**
     * ...rajoute l'élément e à la liste, à la position i.
     * PRE : i >= 0 && i <= size()
     *       && !contains(e)
     * POST: get(i) == e
     *       && positions de tous les éléments autres que e sont restées inchangées.
     */
    public void add(T e, int i) {
        Contract.checkCondition(!surjection.keySet().contains(e));
        Contract.checkCondition(i >= 0 && i <= injection.size());
        
        if (i < injection.size()) {
            surjection.remove(injection.set(i, e));
            surjection.put(e, i);
        }
        else addToTheEnd(e);
    }
    
    /**
     * ...initialise la liste à la liste vide.
     */
    public void clear() {
        // Both structures are emptied together, so afterwards get(e) returns null for every former
        // element.
        injection.clear();
        surjection.clear();
    }
    
    // *******************
    // **** Associés ****
    // *******************
    
    private void addToTheEnd(T e) {
        injection.add(e);
        // The new element sits at the last index. On an empty list, size() becomes 1, so e maps to
        // 0.
        surjection.put(e, injection.size() - 1);
    }
    
}
