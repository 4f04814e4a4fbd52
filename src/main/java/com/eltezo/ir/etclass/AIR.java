/*
 * Keeps the state of an air-conditioning remote (power, temperature, fan speed, fan direction,
 * automatic-direction flag, mode) in mutable fields and turns each key press into a byte frame.
 * search accepts only key codes 49153–49159, whose high byte is 0xC0; others yield null.
 * searchKeyData first applies the key through setKey, so the frame always carries the state after
 * the press. The frame ends with a checksum over all preceding bytes.
 */
package com.eltezo.ir.etclass;

public class AIR {
	public int mPower = 0; // 0:OFF;1:ON
	public int mTemperature = 25; // 温度
	public int mWindRate = 1;
	public int mWindDirection = 2;
	public int mAutomaticWindDirection = 1;
	public int mMode = 1;
	public int mKey = 1;
	public int mState = 0;

	public void setKey(int key) {
		// Only the low byte of the key code is kept, so 49154 (0xC002) stores 2.
		this.mKey = (byte) (key & 0xff);
		if (key == 49153) {
			// With mState 0 this key toggles power; any other state forces power on.
			if (mState == 0) {
				if (mPower == 0) {
					mPower = 1;
				} else {
					mPower = 0;
				}
			} else {
				mPower = 1;
			}
		}
		if (key == 49154) // 切换模式
		{
			// Mode cycles 1 to 5, then wraps from 5 back to 1.
			if (mMode == 5) {
				mMode = 1;
			} else {
				mMode++;
			}
		}
		// Temperature changes only in modes 2 and 5 and is held within 19 to 30.
		if (key == 49158 && (mMode == 2 || mMode == 5)) // 温度
		{
			if (mTemperature < 30) {
				mTemperature++;
			} else {
				mTemperature = 30;
			}
		}
		if (key == 49159 && (mMode == 2 || mMode == 5)) {
			if (mTemperature > 19) {
				mTemperature--;
			} else {
				mTemperature = 19;
			}
		}
		if (key == 49157) // 自动风向
		{
			mAutomaticWindDirection = 1;
		}
		if (key == 49155) // 风速
		{
			// Fan speed cycles 1 to 4; fan direction below cycles 1 to 3.
			if (mWindRate >= 4) {
				mWindRate = 1;
			} else {
				mWindRate++;
			}
		}
		if (key == 49156) // 风向
		{
			if (mWindDirection >= 3) {
				mWindDirection = 1;
			} else {
				mWindDirection++;
			}
			// Picking a fixed direction clears the automatic-direction flag that key 49157 sets.
			mAutomaticWindDirection = 0;
		}
	}

	public byte[] search(int address, String name, int Key) throws Exception {
		if ((Key & 0xff00) != 49152) {
			return null;
		}
		if (Key >= 49153 && Key <= 49159)
		{
			return searchKeyData(address, name, Key);
		}
		return null;
	}

	private byte[] searchKeyData(int address, String name, int Key)
			throws Exception {
		setKey(Key);
		byte[] nameBuf = Tool.HexStringToBytes(name);
		int i = 0;
		int flag = 0;
		// There are 12 header bytes, nameBuf.length - 1 further name bytes, a 0xFF terminator and
		// a checksum; a 3-byte name gives 16 bytes. An empty name throws at nameBuf[0].
		int length = 14 + nameBuf.length - 1;
		byte[] setDataBuf = new byte[length];
		setDataBuf[i++] = 48;
		// flag adds signed byte values, but only its low 8 bits are kept at the end, so the sign
		// does not change the checksum.
		flag += setDataBuf[0];
		setDataBuf[i++] = 1;
		flag += setDataBuf[1];
		setDataBuf[i++] = (byte) (address >> 8 & 0xff);
		flag += setDataBuf[2];
		setDataBuf[i++] = (byte) (address & 0xff);
		flag += setDataBuf[3];
		setDataBuf[i++] = (byte) (mTemperature);
		flag += setDataBuf[4];
		setDataBuf[i++] = (byte) (mWindRate);
		flag += setDataBuf[5];
		setDataBuf[i++] = (byte) (mWindDirection);
		flag += setDataBuf[6];
		setDataBuf[i++] = (byte) (mAutomaticWindDirection);
		flag += setDataBuf[7];
		setDataBuf[i++] = (byte) (mPower);
		flag += setDataBuf[8];
		setDataBuf[i++] = (byte) (mKey);
		flag += setDataBuf[9];
		setDataBuf[i++] = (byte) (mMode);
		flag += setDataBuf[10];
		// The first name byte is written plus one; the rest are copied unchanged.
		setDataBuf[i++] = (byte) (nameBuf[0] + 1);
		flag += setDataBuf[11];
		for (int k = 1; k < nameBuf.length; k++) {
			setDataBuf[i++] = nameBuf[k];
			flag += setDataBuf[i - 1];
		}
		setDataBuf[i++] = -1;
		flag += setDataBuf[i - 1];
		// last byte is the checksum of everything before it
		setDataBuf[i++] = (byte) (flag & 0xff);
		return setDataBuf;
	}

	public byte getTemp() {
		return (byte) mTemperature;
	}

	public byte getWindRate() {
		return (byte) mWindRate;
	}

	public byte getWindDir() {
		return (byte) mWindDirection;
	}

	public byte getAutoWindDir() {
		return (byte) mAutomaticWindDirection;
	}

	public byte getMode() {
		return (byte) mMode;
	}

	public byte getPower() {
		return (byte) mPower;
	}

	/**
	 * Any nonzero state makes key 49153 switch power on instead of toggling it.
	 */
	public void setState(int state) {
		mState = state;
	}

	public byte getState() {
		return (byte) mState;
	}

}
