/*
 * Unit tests of the arithmetic in Sprite and AnimatedSprite that run without GL. Every sprite is
 * built with a null texture and GL, because only update, collide, the velocity setters and the
 * vertex buffer are used, never draw. The checks cover movement by velocity times delta, rotation
 * once a speed is set, the clamp on each velocity component, collision by strict overlap, and the
 * animation stepping through texture cells and rows.
 */
package com.example.opengleslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules of sprites that every moving thing rests on. */
public class SpriteTest {

	@Test
	public void updateMovesByVelocityAndTurnsOnceItHasARotationSpeed() {
		// A one-element array lets the anonymous subclass count OnUpdate calls from inside its
		// override.
		int[] updates = { 0 };
		Sprite sprite = new Sprite(10, 20, 32, 32, null, null) {
			@Override
			public void OnUpdate() {
				updates[0]++;
			}
		};
		sprite.setVel(100, -50);
		// 0.5 s at (100, -50) gives x 10 + 50 = 60 and y 20 - 25 = -5. Rotation stays 0 because
		// isRotated is still false.
		sprite.update(0.5f);
		assertEquals(60f, sprite.getPosX(), 0.001f);
		assertEquals(-5f, sprite.getPosY(), 0.001f);
		assertEquals(0f, sprite.rotation, 0f);
		assertEquals(1, updates[0]);

		sprite.setRotationSpeed(300);
		// 300 degrees a second for 1.5 s is 450, which modulo 360 gives 90.
		sprite.update(1.5f);
		assertEquals(90f, sprite.rotation, 0.001f);
	}

	@Test
	public void speedIsUnlimitedUntilAMaximumIsSetThenEachComponentIsKeptWithinIt() {
		Sprite sprite = new Sprite(0, 0, 10, 10, null, null);
		sprite.setVel(1000, -1000);
		// maxVel starts at Float.MAX_VALUE, so 1000 passes unchanged.
		assertEquals(1000f, sprite.velX, 0f);

		// setMaxVel re-applies setVel, clamping the stored (1000, -1000) to (150, -150) at once.
		sprite.setMaxVel(150);
		assertEquals(150f, sprite.velX, 0f);
		assertEquals(-150f, sprite.velY, 0f);

		sprite.setVel(-400, 20);
		assertEquals(-150f, sprite.velX, 0f);
		assertEquals(20f, sprite.velY, 0f);
		sprite.setVelX(149);
		assertEquals(149f, sprite.velX, 0f);
		sprite.setMaxVel(50);
		sprite.setVelX(149);
		assertEquals(50f, sprite.velX, 0f);
	}

	@Test
	public void collideIsTrueOnlyWhenTheRectanglesOverlap() {
		// The ship spans x 75 to 125 and y 224 to 274.
		Sprite ship = new Sprite(75, 224, 50, 50, null, null);
		assertTrue(ship.collide(new Sprite(120, 270, 64, 32, null, null)));
		assertTrue(ship.collide(new Sprite(80, 230, 10, 10, null, null)));
		// This one starts at x 125, exactly on the ship's right edge, and touching edges is not
		// overlap.
		assertFalse(ship.collide(new Sprite(125, 224, 64, 32, null, null)));
		// This one starts at y 274, on the ship's bottom edge, so it also only touches.
		assertFalse(ship.collide(new Sprite(75, 274, 64, 32, null, null)));
		assertFalse(ship.collide(new Sprite(-100, -100, 32, 32, null, null)));
	}

	@Test
	public void animatedSpriteStepsAColumnEachAnimTimeThenTheNextRow() {
		// As the cell checks below show, the grid has 6 rows and 4 columns and each cell lasts 0.1
		// s.
		AnimatedSprite sprite = new AnimatedSprite(0, 0, 32, 32, null, null, 6, 4, 0.1f);
		assertCell(sprite, 0, 0);
		sprite.update(0.05f);
		assertCell(sprite, 0, 0);
		// 0.05 + 0.06 = 0.11 passes one animTime, so the sprite moves on one column.
		sprite.update(0.06f);
		assertCell(sprite, 0, 1);
		// Each step is just over animTime, so every call counts once despite float rounding. Three
		// steps from column 1 pass the last of four columns, wrapping to row 1, column 0.
		for (int i = 0; i < 3; i++) sprite.update(0.1001f);
		assertCell(sprite, 1, 0);
		// Cell index row × 4 + column goes from 4 to 4 + 20 = 24. That is 6 × 4, so it wraps back
		// to row 0, column 0.
		for (int i = 0; i < 20; i++) sprite.update(0.1001f);
		assertCell(sprite, 0, 0);
		// Float 4 is the second corner's x, still the width 32 after all the cell changes.
		assertEquals(32f, sprite.vertices.get(4), 0f);
	}

	/** The quad's first corner holds u of the left edge and v of the bottom edge of the cell. */
	private static void assertCell(AnimatedSprite sprite, int row, int column) {
		// Four corners of x, y, u, v each.
		assertEquals(16, sprite.vertices.limit());
		assertEquals(column / 4f, sprite.vertices.get(2), 0.0001f);
		assertEquals((row + 1) / 6f, sprite.vertices.get(3), 0.0001f);
		assertEquals((column + 1) / 4f, sprite.vertices.get(6), 0.0001f);
	}
}
