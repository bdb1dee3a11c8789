/*
 * Holds named still or animated images and remembers the key last fetched, so the attack
 * rectangle, frame number and frame-change queries all refer to the image that get returned most
 * recently. Switching keys in get rewinds the animation that was shown before, so a reused
 * animation starts again from its first frame. Each add makes its key the default that get uses
 * when it receives null.
 */
package s3t.graphicsElements;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Set;

// Coleção de imagens genérica: podendo ser AnimImage ou SimpleImage.
public class ImageCollection implements Cloneable {
	private HashMap<String, ImageInterface> hashCollection;
	private String defaultKey;
	private String lastKey;

	public ImageCollection() {
		hashCollection = new HashMap<String, ImageInterface>();
		lastKey = "";
	}

	public void add(String key, ImageInterface value) {
		hashCollection.put(key, value);
		this.defaultKey = key;
	}

	public ImageInterface get(String key) {
		ImageInterface image = null;
		if (key == null)
			key = defaultKey; // Usará a default key;
		if (key == null)
			return null; // Retorna nulo se não tiver uma default;

		image = hashCollection.get(key);
		// Only the previous animation is rewound; the newly selected one keeps its frame. lastKey
		// is updated even when the key is missing and the call then throws.
		if (hashCollection.get(lastKey) instanceof AnimImage) {
			// Se tentar mudar de imagem, o frame voltará para zero
			if (!key.equals(lastKey)) {
				AnimImage anim = (AnimImage) hashCollection.get(lastKey); 
				anim.resetAnim();
			}
		}
		// Guarda a chave
		lastKey = key;

		if (image == null)
			throw new NullPointerException("Tentando acessar uma imagem que nao existe. ImageKey: '" + key + "'");
		return image;
	}

	public Rectangle[] getAttackRectangleList() {

		// Before any get, lastKey is the empty string, so this returns an empty array unless a key
		// "" was added.
		if (hashCollection.containsKey(lastKey)) {
			return hashCollection.get(lastKey).getCurrentAttackRectangleArray();
		} else {
			return new Rectangle[0];
		}
	}
	
	public void addAttackRectangle(String imageKey, Rectangle rect, int frame) {
		// Se não encontrar a chave, não acontecerá nada
		if (!hashCollection.containsKey(imageKey))
			return;
		ImageInterface image = hashCollection.get(imageKey);
		// Testará para ver se é uma animação
		if (image instanceof AnimImage) {
			AnimImage anim = (AnimImage) image;
			anim.addAttackRect(frame, rect);
		} else {
			SimpleImage simple = (SimpleImage) image;
			simple.addAttackRect(rect);
		}
	}

	public ImageCollection clone() {
		ImageCollection copy = new ImageCollection();
		Set<String> keySet = hashCollection.keySet();
		for (String key : keySet) {
			// Dará um clone para cada item
			copy.add(key, hashCollection.get(key).clone());
		}
		// The default has to be restored here because each add in the loop overwrites it, and
		// HashMap iteration order would decide which key was left. lastKey is not copied, so the
		// copy starts with no current image.
		copy.setDefaultKey(defaultKey);
		return copy;
	}

	public String getDefaultKey() {
		return defaultKey;
	}

	public void setDefaultKey(String defaultKey) {
		this.defaultKey = defaultKey;
	}

	public boolean hasKey(String key) {
		return hashCollection.containsKey(key);
	}
	
	public int getCurrentFrame(){
		if(hashCollection.get(lastKey) instanceof AnimImage){
			AnimImage image = (AnimImage)hashCollection.get(lastKey);
			return image.getFrame();
		} else return 0;
	}
	
	public boolean isAnimationEnded(String key){
		if(hashCollection.get(key) instanceof AnimImage){
			AnimImage image = (AnimImage)hashCollection.get(key);
			return image.isAnimationEnded();
		} else return false;
	}
	
	public boolean isFrameChanged(){
		if(hashCollection.get(lastKey) instanceof AnimImage){
			AnimImage image = (AnimImage)hashCollection.get(lastKey);
			return image.isFrameChanged();
		} else return false;
	}
	
	public String getLastKey(){
		return this.lastKey;
	}
}
