/*
 * Stand-in for the ZBar Android SDK (net.sourceforge.zbar, zbar.jar + libzbarjni.so, a native
 * library not loadable here): the scanner hands the image on to zxing core, which decodes QR codes.
 * Called members only.
 */
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The codes found by the last scan. */
public class SymbolSet implements Iterable<Symbol> {
	private final List<Symbol> symbols = new ArrayList<Symbol>();

	void add(Symbol symbol) {
		symbols.add(symbol);
	}

	int size() {
		return symbols.size();
	}

	@Override
	public Iterator<Symbol> iterator() {
		return symbols.iterator();
	}
}
