/*
 * Keeps four free lists of enemies, one per EnemyType, each prefilled with initialSize instances
 * built from that type's texture. getNew removes the first enemy from the list for the requested
 * type, creating one first if that list is empty, clears its hit count and attaches it to the
 * screen. Recicle detaches an enemy and appends it to the list chosen by the enemy's own
 * getType(). The lists grow by one whenever a request finds its list empty and never shrink below
 * what has been recycled.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import com.example.opengleslib.Screen;
import com.example.opengleslib.Texture;
import com.gallalin.ubicuos.HAF.spacefuckers.Enemy.EnemyType;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class EnemiesPool {

	private ArrayList<NormalEnemy> normalEnemyPool = new ArrayList<NormalEnemy>();
	private ArrayList<MeteoriteEnemy> meteoriteEnemyPool = new ArrayList<MeteoriteEnemy>();
	private ArrayList<OscillatingEnemy> oscillatingEnemyPool = new ArrayList<OscillatingEnemy>();
	private ArrayList<HardEnemy> hardEnemyPool = new ArrayList<HardEnemy>();
	public Screen screen;

	private final Texture textureNormal;
	private final Texture textureMeteorite;
	private final Texture textureOscillating;
	private final Texture textureHard;

	private GL10 gl;

	public EnemiesPool(int initialSize, Texture textureNormal,
			Texture textureMeteorite, Texture textureOscillating,
			Texture textureHard, GL10 gl, Screen scr) {

		this.textureNormal = textureNormal;
		this.textureMeteorite = textureMeteorite;
		this.textureOscillating = textureOscillating;
		this.textureHard = textureHard;

		this.gl = gl;
		this.screen = scr;

		// Each pass adds one enemy of every kind, so initialSize 3 gives 12 enemies, 3 in each
		// list.
		for (int i = 0; i < initialSize; i++) {
			normalEnemyPool.add(new NormalEnemy(this.textureNormal, this.gl));
			meteoriteEnemyPool.add(new MeteoriteEnemy(this.textureMeteorite, this.gl));
			oscillatingEnemyPool.add(new OscillatingEnemy(this.textureOscillating, this.gl));
			hardEnemyPool.add(new HardEnemy(this.textureHard, this.gl));
		}

	}

	/**
	 * Grows only the list for the given type, by one enemy; getNew calls it just before reading
	 * index 0 so that get(0) cannot fail on an empty list.
	 */
	private void newone(EnemyType type) {
		switch (type) {
		case NORMAL:
			normalEnemyPool.add(new NormalEnemy(textureNormal, gl));
			break;
		case METEORITE:
			meteoriteEnemyPool.add(new MeteoriteEnemy(textureMeteorite, gl));
			break;
		case OSCILLATING:
			oscillatingEnemyPool.add(new OscillatingEnemy(textureOscillating, gl));
			break;
		case HARD:
			hardEnemyPool.add(new HardEnemy(textureHard, gl));
			break;
		}
	}

	/**
	 * Each case takes from the front of the list, while Recicle appends to the back, so enemies
	 * are reused in the order they were returned.
	 */
	public Enemy getNew(EnemyType type) {
		Enemy theone;
		switch (type) {
		case NORMAL:
			if (normalEnemyPool.isEmpty()) {
				this.newone(type);
			}
			theone = normalEnemyPool.get(0);
			normalEnemyPool.remove(0);
			break;

		case METEORITE:
			if (meteoriteEnemyPool.isEmpty()) {
				this.newone(type);
			}
			theone = meteoriteEnemyPool.get(0);
			meteoriteEnemyPool.remove(0);
			break;
		case OSCILLATING:
			if (oscillatingEnemyPool.isEmpty()) {
				this.newone(type);
			}
			theone = oscillatingEnemyPool.get(0);
			oscillatingEnemyPool.remove(0);

			break;
		case HARD:
			if (hardEnemyPool.isEmpty()) {
				this.newone(type);
			}
			theone = hardEnemyPool.get(0);
			hardEnemyPool.remove(0);

			break;
		default:
			if (normalEnemyPool.isEmpty()) {
				this.newone(type);
			}
			theone = normalEnemyPool.get(0);
			normalEnemyPool.remove(0);

			break;
		}
		// A recycled enemy still carries the hits it took before; resetting here starts each reuse
		// from zero.
		theone.resetShootsInFace();
		this.screen.attach(theone);
		return theone;
	}

	public void Recicle(Enemy enemy)

	{
		this.screen.dettach(enemy);
		// The cast depends on each subclass reporting its own type; an enemy whose getType
		// disagrees with its class would throw ClassCastException here.
		switch (enemy.getType()) {
		case NORMAL:
			normalEnemyPool.add((NormalEnemy) enemy);
			break;

		case METEORITE:
			meteoriteEnemyPool.add((MeteoriteEnemy) enemy);
			break;
		case OSCILLATING:
			oscillatingEnemyPool.add((OscillatingEnemy) enemy);
			break;
		case HARD:
			hardEnemyPool.add((HardEnemy) enemy);
			break;
		}
	}
}
