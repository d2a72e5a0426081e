/*
 * Hands out power-ups at random from a pool built by copying each template in the given list once,
 * keeping its texture and type. getNew picks a random pooled extra, attaches it to the screen and
 * removes it from the pool; Recicle detaches it and appends it back. When the pool is empty a copy
 * of a random template is added first.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Screen;
import com.example.opengleslib.Texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class ExtrasPool {
	private ArrayList<Extra> advPool = new ArrayList<Extra>();
	private ArrayList<Extra> extras;
	private Texture texture;

	private Screen screen;
	private GL10 gl;
	
	public ExtrasPool(int initialSize, ArrayList<Extra> extras,GL10 gl,Screen screen) {

		this.extras = extras;
		this.gl = gl;
		this.screen = screen;
		
		for (int i=0; i<=extras.size()-1; i++){
			Extra obj = new Extra(this.extras.get(i).getTexture(),this.gl,this.extras.get(i).getMyExtra());
			advPool.add(obj);
			// Ends up as the texture of the last template copied, or stays null when the template
			// list is empty.
			this.texture = obj.getTexture();
		}
	}
		
	private void newone() {
		// The index covers every template: with 6 templates, Math.random() * 6 truncates to 0
		// through 5.
		int random = (int) (Math.random() * (extras.size()));
		advPool.add(new Extra(extras.get(random).getTexture(),this.gl,extras.get(random).getMyExtra()));
		
	}
	
	public Extra getNew() {
		if (advPool.isEmpty()) {
			this.newone();
		}
		// Pick a random index until it falls inside the pool
		int ext = (int) (Math.random() * (extras.size()-1));
		// With 6 templates ext falls in 0 to 4; the pool is not empty here, so index 0 can always
		// be drawn and the loop eventually ends.
		while (ext >= advPool.size()){
			 ext = (int) (Math.random() * (extras.size()-1));
		}
		
		Extra theone = advPool.get(ext);
		advPool.remove(ext);
		this.screen.attach(theone);
		
		return theone;

	}
	
	public void Recicle(Extra ex) {
		this.screen.dettach(ex);
		advPool.add(ex);
	}

	public Texture getTexture() {
		return texture;
	}





	public void setTexture(Texture texture) {
		this.texture = texture;
	}





}
