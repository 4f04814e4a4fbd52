package com.valvavex.ir;

import static org.junit.Assert.*;

import com.eltezo.ir.etclass.AIR;

import org.junit.Test;

/** The air-conditioner IR frames that AIR builds: key handling, temperature bounds, the frame and its checksum. */
public class AIRTest {

	private static final int POWER = 0xC001, MODE = 0xC002, RATE = 0xC003, DIR = 0xC004, AUTO = 0xC005, UP = 0xC006, DOWN = 0xC007;

	@Test
	public void buildsTheFrameWithItsChecksum() throws Exception {
		byte[] f = new AIR().search(0x1234, "0A1B2C", POWER);
		byte[] head = {0x30, 0x01, 0x12, 0x34, 25, 1, 2, 1, 1, 0x01, 1, 0x0B, 0x1B, 0x2C, (byte) 0xFF};
		assertEquals(head.length + 1, f.length);
		int sum = 0;
		for (int i = 0; i < head.length; i++) {
			assertEquals("byte " + i, head[i], f[i]);
			sum += head[i];
		}
		assertEquals((byte) sum, f[head.length]);
		assertNull(new AIR().search(0x1234, "0A", 0x2001));
		assertNull(new AIR().search(0x1234, "0A", 0xC008));
	}

	@Test
	public void keysChangeTheState() throws Exception {
		AIR air = new AIR();
		air.search(1, "01", POWER);
		air.search(1, "01", POWER);
		assertEquals(0, air.getPower());
		air.setState(1);
		air.search(1, "01", POWER);
		air.search(1, "01", POWER);
		assertEquals(1, air.getPower());
		for (int i = 0; i < 5; i++) {
			air.search(1, "01", MODE);
		}
		assertEquals(1, air.getMode());
		for (int i = 0; i < 4; i++) {
			air.search(1, "01", RATE);
		}
		assertEquals(1, air.getWindRate());
		air.search(1, "01", DIR);
		assertEquals(3, air.getWindDir());
		assertEquals(0, air.getAutoWindDir());
		air.search(1, "01", DIR);
		assertEquals(1, air.getWindDir());
		air.search(1, "01", AUTO);
		assertEquals(1, air.getAutoWindDir());
	}

	@Test
	public void temperatureMovesOnlyInModesTwoAndFiveWithinItsBounds() throws Exception {
		AIR air = new AIR();
		air.search(1, "01", UP);
		assertEquals(25, air.getTemp());
		air.search(1, "01", MODE);
		for (int i = 0; i < 8; i++) {
			air.search(1, "01", UP);
		}
		assertEquals(30, air.getTemp());
		byte[] f = null;
		for (int i = 0; i < 15; i++) {
			f = air.search(1, "01", DOWN);
		}
		assertEquals(19, air.getTemp());
		assertEquals(19, f[4]);
		assertEquals(7, f[9]);
		try {
			air.search(1, "", UP);
			fail("an empty name builds no frame");
		} catch (ArrayIndexOutOfBoundsException expected) {
		}
	}
}
