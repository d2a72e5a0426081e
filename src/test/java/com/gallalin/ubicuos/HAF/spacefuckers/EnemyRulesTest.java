/*
 * Checks each enemy kind's AmIDead against the bullet types and its GetPoints value. Enemies and
 * bullets are built with nulls, so only hit counting is exercised. Each AmIDead call counts as one
 * hit on that enemy.
 */
package com.gallalin.ubicuos.HAF.spacefuckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallalin.ubicuos.HAF.spacefuckers.Bullet.BulletType;

import org.junit.Test;

/** Which bullets kill which enemy, and what each is worth. */
public class EnemyRulesTest {

	private static Bullet bullet(BulletType type) {
		// Only the bullet's type matters to these rules.
		return new Bullet(null, type, null);
	}

	@Test
	public void normalAndOscillatingDieToAnyOneHit() {
		for (BulletType type : BulletType.values()) {
			assertTrue(new NormalEnemy(null, null).AmIDead(bullet(type)));
			assertTrue(new OscillatingEnemy(null, null).AmIDead(bullet(type)));
		}
		assertEquals(15, new NormalEnemy(null, null).GetPoints());
		assertEquals(20, new OscillatingEnemy(null, null).GetPoints());
	}

	@Test
	public void hardEnemyTakesFiveHitsAndABombCountsTwo() {
		HardEnemy hard = new HardEnemy(null, null);
		// Alternating INICIAL and GUIDED, four hits leave it alive and the fifth kills it, so each
		// counts one.
		for (int i = 0; i < 4; i++) assertFalse(hard.AmIDead(bullet(i % 2 == 0 ? BulletType.INICIAL : BulletType.GUIDED)));
		assertTrue(hard.AmIDead(bullet(BulletType.INICIAL)));

		HardEnemy bombed = new HardEnemy(null, null);
		// Bombs count two: after 2 and 4 it lives, and the third bomb reaches 6, past five.
		assertFalse(bombed.AmIDead(bullet(BulletType.BOMB)));
		assertFalse(bombed.AmIDead(bullet(BulletType.BOMB)));
		assertTrue(bombed.AmIDead(bullet(BulletType.BOMB)));
		assertEquals(50, hard.GetPoints());
	}

	@Test
	public void meteoriteTakesThreeBombsAndNothingElse() {
		MeteoriteEnemy meteorite = new MeteoriteEnemy(null, null);
		for (int i = 0; i < 5; i++) {
			// Ten non-bomb hits leave it alive. Only the third bomb kills it.
			assertFalse(meteorite.AmIDead(bullet(BulletType.INICIAL)));
			assertFalse(meteorite.AmIDead(bullet(BulletType.GUIDED)));
		}
		assertFalse(meteorite.AmIDead(bullet(BulletType.BOMB)));
		assertFalse(meteorite.AmIDead(bullet(BulletType.BOMB)));
		assertTrue(meteorite.AmIDead(bullet(BulletType.BOMB)));
		assertEquals(50, meteorite.GetPoints());
	}
}
